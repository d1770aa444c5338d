/*
 * Binds rebate log entries to rows of s_item_reappearance_record, one entry per row, through
 * CommonAdapter's layout and convert hooks.
 */
package com.talviren.ssczlib.module.usercenter.adapter

import android.content.Context

import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.ReappearanceRecordResp

/**
 * Rebate rows: order number, money, remark and time, in the order of the header row.
 */
class ReappearanceRecordAdapter(context: Context, dataList: List<ReappearanceRecordResp.RebateLogBean.HeaderBean>) :
        CommonAdapter<ReappearanceRecordResp.RebateLogBean.HeaderBean>(context, dataList) {

    /**
     * The same layout for every view type.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.s_item_reappearance_record
    }

    override fun convert(holder: CommonViewHolder, t: ReappearanceRecordResp.RebateLogBean.HeaderBean, position: Int) {
        holder.let {
            // Fields go to tvItem1 through tvItem4 in header column order; reordering these calls
            // puts data under the wrong header.
            it.setTvText(R.id.tvItem1, t.order_sn)
            it.setTvText(R.id.tvItem2, t.money)
            it.setTvText(R.id.tvItem3, t.remark)
            it.setTvText(R.id.tvItem4, t.rt)
        }
    }

}
