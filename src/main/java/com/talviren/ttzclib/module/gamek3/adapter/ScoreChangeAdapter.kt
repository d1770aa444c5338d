/*
 * Lists LotteryGameBalance entries as selectable rows with picture and title, highlighting the row
 * at selection and telling listener only when a different row is tapped.
 */
package com.talviren.ttzclib.module.gamek3.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talviren.commonlib.kotlin.getColorByRes
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.weight.hyrecyclerview.CommonAdapter
import com.talviren.commonlib.weight.hyrecyclerview.base.ViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.LotteryGameBalance
import com.talviren.ttzclib.utils.glide.GlideUtils

class ScoreChangeAdapter(context: Context, list: List<LotteryGameBalance>) : CommonAdapter<LotteryGameBalance>(context, list) {

    /**
     * Index of the highlighted row, starting at the first; setting it from outside takes effect
     * only when the rows are bound again.
     */
    var selection = 0

    interface OnSelectListener {
        fun select(bean: LotteryGameBalance)
    }

    var listener: OnSelectListener? = null

    override fun layoutId(): Int = R.layout.item_score_change

    override fun convert(holder: ViewHolder, t: LotteryGameBalance, position: Int) {
        setImg(t.pic, holder.getView(R.id.item_iv))
        val tvName = holder.getView<TextView>(R.id.item_name)
        val layout = holder.getView<LinearLayout>(R.id.item_root)
        tvName.text = t.title
        if (position == selection) {
            tvName.setTextColor(mContext.getColorByRes(R.color.t_colorPrimary))
            layout.setBackgroundColor(mContext.getColorByRes(R.color.white))
        } else {
            tvName.setTextColor(mContext.getColorByRes(R.color.textPrimary))
            layout.setBackgroundColor(mContext.getColorByRes(R.color.ui_grey))
        }
        layout.click {
            // Tapping the row already selected does nothing, so taps never report the same balance
            // twice in a row.
            if (position != selection) {
                selection = position
                notifyDataSetChanged()
                listener?.select(t)
            }
        }
    }

    /**
     * Loads the picture through GlideUtils, passing the default home icon for both drawable
     * arguments.
     */
    private fun setImg(url: String, imageView: ImageView) {
        GlideUtils.setImage(mContext, url, imageView, R.drawable.ic_home_icon_default, R.drawable.ic_home_icon_default)
    }
}
