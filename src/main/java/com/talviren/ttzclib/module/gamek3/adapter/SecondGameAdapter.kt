/*
 * Binds game tiles with a thumbnail and title; a tap on any tile reports the adapter's id, which
 * is the same for every row, to listener, and taps are debounced through lastClick.
 */
package com.talviren.ttzclib.module.gamek3.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.DataBean
import com.talviren.ttzclib.module.gamek3.utils.ACONST
import com.talviren.ttzclib.utils.glide.GlideUtils

/**
 * 描述:游戏列表，点击时回传列表所属的 id
 */
class SecondGameAdapter(val context: Context, datas: ArrayList<DataBean>, val id: String) : CommonAdapter<DataBean>(context, datas) {

    /**
     * Millisecond time of the previous tap, updated even for ignored taps, so taps keep being
     * dropped while each one comes within ACONST.CLICK_GAP of the last.
     */
    var lastClick: Long = 0
    var listener: ChooseListener? = null

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_lottery_game
    }

    override fun convert(holder: CommonViewHolder, t: DataBean, position: Int) {
        setImg(t.thumb, holder.getView(R.id.item_iv))
        holder.setTvText(R.id.item_tv, t.title)
        holder.getView<View>(R.id.item_root).setOnClickListener(View.OnClickListener {
            val current = System.currentTimeMillis()
            if (current - lastClick >= ACONST.CLICK_GAP) {
                // When no listener is set, the tap is only recorded in lastClick.
                listener?.click(id)
            }
            lastClick = current
        })

    }

    private fun setImg(url: String, imageView: ImageView) {
        GlideUtils.setImage(context, url, imageView, R.drawable.ic_home_icon_default, R.drawable.ic_home_icon_default)
    }

    interface ChooseListener {
        fun click(id: String)
    }
}
