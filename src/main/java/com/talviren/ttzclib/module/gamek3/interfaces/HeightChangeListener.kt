package com.talviren.ttzclib.module.gamek3.interfaces

/**
 * A home tab reports its content height; the pager adapter passes it on with the tab's position.
 */
interface HeightChangeListener {
    fun changeHeight(height: Int)

    fun changeHeight(height: Int, position: Int) {}
}
