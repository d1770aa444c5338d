/*
 * Holds one mutable string id; as a data class its equality, hashCode and copy go by that id.
 */
package com.talviren.ttzclib.module.gamek3.bean

data class Lottery(
        var id: String
)
