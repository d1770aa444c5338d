/*
 * Shows a list of strings as single-choice buttons, highlighting the row at selection and moving
 * the highlight to a tapped row before passing its string to listener.
 */
package com.talviren.ttzclib.module.gamek3.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.talviren.commonlib.kotlin.getColorByRes
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.weight.hyrecyclerview.CommonAdapter
import com.talviren.commonlib.weight.hyrecyclerview.base.ViewHolder
import com.talviren.ttzclib.R

class ChoiceAdapter(context: Context, list: List<String>) : CommonAdapter<String>(context, list) {

    /**
     * Index of the highlighted row; starting at 0 highlights the first string, and no row is
     * highlighted if the list is empty.
     */
    var selection = 0

    interface OnSelectListener {
        fun select(bean: String)
    }

    var listener: OnSelectListener? = null

    override fun layoutId(): Int = R.layout.item_choice

    override fun convert(holder: ViewHolder, t: String, position: Int) {
        val tvName = holder.getView<TextView>(R.id.item_name)
        val layout = holder.getView<LinearLayout>(R.id.item_root)
        tvName.text = t
        if (position == selection) {
            tvName.setTextColor(mContext.getColorByRes(R.color.white))
            layout.setBackgroundResource(R.drawable.radiobtn_bg_red)
        } else {
            tvName.setTextColor(mContext.getColorByRes(R.color.t_colorPrimary))
            layout.setBackgroundResource(R.drawable.radiobtn_bg_white)
        }
        // The tap handler keeps this bind's position, and notifyDataSetChanged rebinds every row
        // so the old highlight is cleared; tapping the row already selected still notifies the
        // listener.
        layout.click {
            selection = position
            notifyDataSetChanged()
            listener?.select(t)
        }
    }
}
