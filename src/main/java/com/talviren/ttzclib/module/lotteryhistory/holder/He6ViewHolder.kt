/*
 * Fills one lottery history row from a LotteryInfo entry. Each call to convert looks up every
 * child view by id on the holder's item view. It then hands the entry's fields to the custom views
 * that draw them.
 */
package com.talviren.ttzclib.module.lotteryhistory.holder

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.talviren.commonlib.weight.lotteryhistory.He6DescView
import com.talviren.commonlib.weight.lotteryhistory.He6View
import com.talviren.commonlib.weight.lotteryhistory.LotteryInfoView
import com.talviren.commonlib.weight.recycleview.multitype.MultiTypeViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.lotteryhistory.LotteryInfo

class He6ViewHolder(itemView: View) : MultiTypeViewHolder<LotteryInfo>(itemView) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: RecyclerView.ViewHolder, t: LotteryInfo, position: Int) {
        // The number and the time share one text view, with the newline putting them on two lines.
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = t.number + "\n" + t.time
        holder.itemView.findViewById<He6View>(R.id.he6View).setHe6Num(t.data)
        holder.itemView.findViewById<He6DescView>(R.id.he6DescView).setHe6Desc(t.data2)
        holder.itemView.findViewById<LotteryInfoView>(R.id.tvInfo).setLotteryInfo(t.date_info)
    }
}
