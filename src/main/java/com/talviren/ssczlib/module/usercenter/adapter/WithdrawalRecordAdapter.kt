/*
 * Binds withdrawal log entries to rows of s_item_withdrawal_record, one entry per row, through
 * CommonAdapter's layout and convert hooks.
 */
package com.talviren.ssczlib.module.usercenter.adapter

import android.content.Context

import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.WithdrawalRecordResp

/**
 * Withdrawal rows: order number, money, status, remark and time, in the order of the header row.
 */
class WithdrawalRecordAdapter(context: Context, dataList: List<WithdrawalRecordResp.WithdrawLogBean.HeaderBean>) :
        CommonAdapter<WithdrawalRecordResp.WithdrawLogBean.HeaderBean>(context, dataList) {

    /**
     * The same layout for every view type.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.s_item_withdrawal_record
    }

    override fun convert(holder: CommonViewHolder, t: WithdrawalRecordResp.WithdrawLogBean.HeaderBean, position: Int) {
        holder.let {
            // Fields go to tvItem1 through tvItem5 in header column order, with status third;
            // reordering these calls puts data under the wrong header.
            it.setTvText(R.id.tvItem1, t.order_sn)
            it.setTvText(R.id.tvItem2, t.money)
            it.setTvText(R.id.tvItem3, t.status)
            it.setTvText(R.id.tvItem4, t.remark)
            it.setTvText(R.id.tvItem5, t.rt)
        }
    }

}
