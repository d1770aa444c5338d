/*
 * Shows game record type entries as list rows. The base adapter gets the row layout from
 * getLayoutId, and convert writes each entry's title into tvTitle.
 */
package com.talviren.ttzclib.module.usercenter.adapter

import android.content.Context

import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.usercenter.GameRecordResp

class GameRecordTypeAdapter(context: Context, dataList: List<GameRecordResp.TypeBean>) :
    CommonAdapter<GameRecordResp.TypeBean>(context, dataList){
    /**
     * viewType is ignored, so each row reuses the betting record ticket type layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_betting_record_ticket_type
    }

    override fun convert(holder: CommonViewHolder, t: GameRecordResp.TypeBean, position: Int) {
        holder.setTvText(R.id.tvTitle, t.title)
    }
}
