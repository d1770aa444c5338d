package com.talviren.ssczlib.module.usercenter.adapter

import android.content.Context
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.weight.dialog.DialogCancelConfirm
import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.RechargeRecordResp

import java.util.concurrent.TimeUnit

class RechargeRecordAdapter(context: Context, dataList: List<RechargeRecordResp.PayLogBean.HeaderBean>) :
        CommonAdapter<RechargeRecordResp.PayLogBean.HeaderBean>(context, dataList) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.s_item_recharge_record
    }

    override fun convert(holder: CommonViewHolder, t: RechargeRecordResp.PayLogBean.HeaderBean, position: Int) {
        holder.let {
            it.setTvText(R.id.tvNum, t.order_sn)
            it.setTvText(R.id.tvPrice, t.money)
            it.setTvText(R.id.tvState, t.status)
            // Only the last space-separated part of rt is shown, e.g. "A B" shows "B". With no
            // space, the whole string shows.
            val list = t.rt.split(" ")
            it.setTvText(R.id.tvTime, list[list.size - 1])
            val tv = it.getView(R.id.tvDesc) as TextView
            // An empty channel shows the placeholder "无", but the dialog shows t.channel itself.
            tv.text = if (StringUtils.isEmpty(t.channel)) "无" else t.channel
            // Posted so the check runs after layout. If tv.layout is still null, the elvis makes
            // the line count 0 and no click is attached.
            // A recycled row drops the tap of the row it showed before.
            tv.setOnClickListener(null)
            tv.post {
                val layout = tv.layout
                // When the channel text is truncated, tapping it shows the full text in a dialog
                if (layout?.lineCount ?: 0 > 0) {
                    if (layout?.getEllipsisCount(layout!!.lineCount - 1) ?: 0 > 0) {
                        // Taps within one second of the first are dropped, so a quick double tap
                        // opens one dialog.
                        RxView.clicks(tv)
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe {
                                    DialogCancelConfirm.Builder(mContext).run {
                                        setMessage(t.channel)
                                        build().show()
                                    }
                                }
                    }
                }
            }
        }
    }

}
