/*
 * Binds each home lottery row to its image, name and info text, and passes row taps to the
 * listener that was set. The click handler is set again on every bind and captures that bind's
 * bean and position. All rows share one lastClick time, so a tap on any row counts toward the
 * pause before the next tap on any other row.
 */
package com.talviren.ttzclib.module.gamek3.adapter

import android.content.Context
import android.view.View

import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.K3HomeResponce
import com.talviren.ttzclib.module.gamek3.utils.ACONST
import com.talviren.ttzclib.utils.glide.GlideUtils

/**
 * 描述:首页彩票列表，点击交给 listener
 */
class HomeLotteryAdapter(val context: Context, datas: ArrayList<K3HomeResponce.LotteryBean>) : CommonAdapter<K3HomeResponce.LotteryBean>(context, datas) {
    /**
     * This holds the time in milliseconds of the last tap on any row. It starts at 0, so the first
     * tap always passes the check.
     */
    private var lastClick: Long = 0
    /**
     * This stays null until setListener is called, and taps before then are dropped.
     */
    private var listener: ClickListener? = null

    /** With hasHeader, item 0 is the publicity entry; it is drawn like the lotteries. */
    @Suppress("UNUSED_PARAMETER")
    constructor(context: Context, datas: ArrayList<K3HomeResponce.LotteryBean>, hasHeader: Boolean) : this(context, datas)

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_k3_lottery_type
    }

    override fun convert(holder: CommonViewHolder, t: K3HomeResponce.LotteryBean, position: Int) {
        // The default icon is used both while the image loads and when loading fails.
        GlideUtils.setImage(context, t.thumb, holder.getView(R.id.item_iv), R.drawable.ic_home_icon_default, R.drawable.ic_home_icon_default)
        holder.setTvText(R.id.item_name, t.title)
        holder.setTvText(R.id.item_info, t.info)
        holder.getView<View>(R.id.item_root).setOnClickListener {
            val current = System.currentTimeMillis()
            // With CLICK_GAP at 1000, take taps at 0 ms, 600 ms and 1500 ms. The tap at 600 ms is
            // ignored, but it still moves lastClick, so the tap at 1500 ms is only 900 ms later
            // and is ignored too.
            if (current - lastClick >= ACONST.CLICK_GAP) {
                listener?.click(t, position)
            }
            // This runs for every tap, including ignored ones, so fast repeated tapping keeps
            // pushing the next allowed tap later.
            lastClick = current
        }
    }

    interface ClickListener {
        fun click(t: K3HomeResponce.LotteryBean, position: Int)
    }
}
