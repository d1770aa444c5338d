/*
 * Binds each game log entry to a five-column row by copying its service, type, money, status and
 * time fields straight into the row's text views.
 */
package com.talviren.ssczlib.module.usercenter.adapter

import android.content.Context

import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.GameRecordResp

class GameRecordAdapter(context: Context, dataList: List<GameRecordResp.PokerLogBean.HeaderBean>) :
        CommonAdapter<GameRecordResp.PokerLogBean.HeaderBean>(context, dataList) {

    /**
     * Every view type gets the same row layout because viewType is not read.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.s_item_game_record
    }

    override fun convert(holder: CommonViewHolder, t: GameRecordResp.PokerLogBean.HeaderBean, position: Int) {
        holder.let {
            // Fields map by position to tvItem1 through tvItem5, so reordering these lines changes
            // which column shows which value.
            it.setTvText(R.id.tvItem1, t.service)
            it.setTvText(R.id.tvItem2, t.type)
            it.setTvText(R.id.tvItem3, t.money)
            it.setTvText(R.id.tvItem4, t.status)
            // The time is shown whole here; the betting record rows keep only its last
            // space-separated part.
            it.setTvText(R.id.tvItem5, t.rt)
        }
    }

}
