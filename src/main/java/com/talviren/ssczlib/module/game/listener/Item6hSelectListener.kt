package com.talviren.ssczlib.module.game.listener

import com.talviren.ssczlib.entity.GameItemsResponse

/** Told when a Mark Six special type is picked (selected true) or dropped. */
interface Item6hSelectListener {
    fun selectItem(item: GameItemsResponse.ItemsBean, selected: Boolean)
}
