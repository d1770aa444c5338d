package com.talviren.ssczlib.module.game.listener

import com.talviren.ssczlib.entity.GameItemsResponse

/** Told when a betting item is picked (selected true) or dropped, with the key of its group's title. */
interface ItemSelectChangeListener {
    fun selectChange(itemTitle: String, item: GameItemsResponse.ItemsBean, selected: Boolean)
}
