package com.talviren.ssczlib.module.usercenter.adapter

import android.content.Context
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.talviren.commonlib.weight.dialog.DialogCancelConfirm
import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.BettingRecordResp

import java.util.concurrent.TimeUnit

/**
 * Bet record row; the item name opens a full-text dialog only when it does not fit.
 */
class BettingRecordAdapter(context: Context, dataList: List<BettingRecordResp.BetLogBean.HeaderBean>) :
        CommonAdapter<BettingRecordResp.BetLogBean.HeaderBean>(context, dataList) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.s_item_betting_record
    }

    override fun convert(holder: CommonViewHolder, t: BettingRecordResp.BetLogBean.HeaderBean, position: Int) {
        holder.let {
            it.setTvText(R.id.tvNum, t.period)
            it.setTvText(R.id.tvPrice, t.money)
            it.setTvText(R.id.tvOdds, t.rate)
            it.setTvText(R.id.tvIsGold, t.hit)
            it.setTvText(R.id.tvGoldMoney, t.hit_money)
            // Only the last space-separated part of rt is shown, e.g. "A B" shows "B". Split
            // always returns at least one element, so text without a space shows whole.
            val list = t.rt.split(" ")
            it.setTvText(R.id.tvTime, list[list.size - 1])
            val tv = it.getView(R.id.tvName) as TextView
            tv.text = t.item
            // tv.layout is null until the view is measured, so the ellipsis check waits for the
            // next UI pass.
            // A recycled row drops the tap of the row it showed before.
            tv.setOnClickListener(null)
            tv.post {
                val layout = tv.layout
                // When the name is truncated, tapping it shows the full text in a dialog
                if (layout?.lineCount ?: 0 > 0) {
                    if (layout?.getEllipsisCount(layout!!.lineCount - 1) ?: 0 > 0) {
                        // Taps within one second of the first are dropped, so a quick double tap
                        // opens one dialog.
                        RxView.clicks(tv)
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe {
                                    DialogCancelConfirm.Builder(mContext).run {
                                        setMessage(t.item)
                                        build().show()
                                    }
                                }
                    }
                }
            }
        }
    }

}
