/*
 * Receives each pick or drop of an odds play, with the item's title.
 */
package com.talviren.ttzclib.module.gamek3.adapter.odds.interfaces

import com.talviren.ttzclib.entity.gamek3.K3GameResponce

interface SingleSelectListener {
    fun select(itemTitle: String, item: K3GameResponce.Menu.MenuItem.MenuItemPlay, selected: Boolean)
}
