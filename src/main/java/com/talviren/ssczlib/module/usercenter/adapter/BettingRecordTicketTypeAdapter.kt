/*
 * Shows each game of a category as one list row that carries only its name. The shared base
 * adapter inflates the row layout and calls convert for every position.
 */
package com.talviren.ssczlib.module.usercenter.adapter

import android.content.Context

import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.GameCategoryResponse

class BettingRecordTicketTypeAdapter(context: Context, dataList: List<GameCategoryResponse.CategoryBean.GamesBean>) :
        CommonAdapter<GameCategoryResponse.CategoryBean.GamesBean>(context, dataList) {

    /**
     * viewType is ignored, so every row uses this one layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.s_item_betting_record_ticket_type
    }

    override fun convert(holder: CommonViewHolder, t: GameCategoryResponse.CategoryBean.GamesBean, position: Int) {
        holder.let {
            // The name is shown as given, with no formatting or fallback.
            it.setTvText(R.id.tvTitle, t.name)
        }
    }
}
