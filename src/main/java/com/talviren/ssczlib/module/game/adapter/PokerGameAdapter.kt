/*
 * Binds poker game entries into rows that show a server icon and a name. Taps go to an optional
 * ChooseListener instead of starting a screen directly. The host registers that listener through
 * setListener, and each accepted tap passes the entry's game value as a string. A timestamp shared
 * by all rows drops taps that come less than one second apart.
 */
package com.talviren.ssczlib.module.game.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.PokerGameResponse
import com.talviren.ssczlib.utils.SszConstantUtils
import com.talviren.ssczlib.utils.glide.GlideUtils

import java.util.ArrayList

class PokerGameAdapter(val context: Context,datas: ArrayList<PokerGameResponse.PokerBean>) : CommonAdapter<PokerGameResponse.PokerBean>(context,datas) {

    /**
     * Updated even when a tap is dropped, so steady rapid tapping keeps being ignored.
     */
    private var lastClick: Long = 0
    private var listener: ChooseListener? = null
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.s_item_poker_game
    }

    override fun convert(holder: CommonViewHolder, t: PokerGameResponse.PokerBean, position: Int) {
        setImg(SszConstantUtils.SSZ_SERVER_URL + t.icon, holder.getView(R.id.item_iv))
        holder.setTvText(R.id.item_tv, t.name)
        holder.getView<View>(R.id.item_root).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val nowTime = System.currentTimeMillis()
                if (nowTime - lastClick >= 1000) {
                    // With no listener set, the tap does nothing but still restarts the one-second
                    // window.
                    listener?.click(t.game.toString())
                }
                lastClick = nowTime
            }
        })
    }

    /**
     * Passes the same default icon for both drawable arguments of GlideUtils.setImage.
     */
    private fun setImg(url: String?, imageView: ImageView) {
        GlideUtils.setImage(
            context, url, imageView,
            R.drawable.ic_home_icon_default,
            R.drawable.ic_home_icon_default
        )
    }

    interface ChooseListener {
        fun click(id: String)
    }
    fun getListener(): ChooseListener? {
        return listener
    }

    fun setListener(listener: ChooseListener?) {
        this.listener = listener
    }
}
