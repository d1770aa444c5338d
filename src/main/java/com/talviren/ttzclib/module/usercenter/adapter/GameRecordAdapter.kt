/*
 * Fills list rows from game records: the base adapter takes its row layout from getLayoutId and
 * calls convert for each entry, which copies six record fields into six text views.
 */
package com.talviren.ttzclib.module.usercenter.adapter

import android.content.Context

import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.usercenter.GameRecordResp

class GameRecordAdapter(context: Context, dataList: List<GameRecordResp.ListBean>) :
    CommonAdapter<GameRecordResp.ListBean>(context, dataList){
    /**
     * viewType is ignored, so every row uses item_game_record whatever its type.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_game_record
    }

    override fun convert(holder: CommonViewHolder, t: GameRecordResp.ListBean, position: Int) {
        holder.setTvText(R.id.tvItem1, t.game)
        holder.setTvText(R.id.tvItem2, t.date)
        holder.setTvText(R.id.tvItem3, t.time)
        holder.setTvText(R.id.tvItem4, t.coin)
        holder.setTvText(R.id.tvItem5, t.type)
        holder.setTvText(R.id.tvItem6, t.status)
    }
}
