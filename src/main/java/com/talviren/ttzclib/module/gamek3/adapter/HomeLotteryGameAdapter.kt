/*
 * Binds the home game list, where every row but the last shows a LotteryGameBean and the last row
 * is always drawn as the fixed score-change entry, whatever its bean holds. Taps are debounced
 * through lastClick and open either ScoreChangeActivity or the game list for the tapped bean.
 */
package com.talviren.ttzclib.module.gamek3.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.LotteryGameBean
import com.talviren.ttzclib.module.gamek3.activity.LotteryGameListActivity
import com.talviren.ttzclib.module.gamek3.activity.ScoreChangeActivity
import com.talviren.ttzclib.module.gamek3.utils.ACONST
import com.talviren.ttzclib.utils.glide.GlideUtils

/**
 * 描述:首页游戏列表，最后一项为额度转换入口
 */
class HomeLotteryGameAdapter(val context: Context, val datas: ArrayList<LotteryGameBean>) : CommonAdapter<LotteryGameBean>(context, datas) {
    private var hasHeader: Boolean = false
    /**
     * Time of the previous tap in milliseconds; it is updated on every tap, accepted or not, so a
     * tap that comes within ACONST.CLICK_GAP of the one before is ignored.
     */
    var lastClick: Long = 0
    var listener: ClickListener? = null

    constructor(context: Context, datas: ArrayList<LotteryGameBean>, hasHeader: Boolean) : this(context, datas) {
        this.hasHeader = hasHeader
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_k3_lottery_type
    }

    override fun convert(holder: CommonViewHolder, t: LotteryGameBean, position: Int) {
        // With five items, positions 0 to 3 show their bean's picture, title and description, and
        // position 4 shows the fixed entry, so the bean at the last position is never read.
        if (position < datas.size - 1) {
            setImg(t.titlepic, holder.getView<ImageView>(R.id.item_iv))
            holder.setTvText(R.id.item_name, t.title)
            val tvInfo = holder.getView<TextView>(R.id.item_info)
            // An empty or null description hides the info line instead of leaving a blank one.
            if (TextUtils.isEmpty(t.desc)) {
                tvInfo.setVisibility(View.GONE)
            } else {
                tvInfo.setVisibility(View.VISIBLE)
                holder.setTvText(R.id.item_info, t.desc)
            }
        } else {
            holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.k3_score_change)
            holder.setTvText(R.id.item_name, "额度转换")
            holder.setTvText(R.id.item_info, "棋牌上分/下分")
        }
        holder.getView<View>(R.id.item_root).setOnClickListener(View.OnClickListener {
            val current = System.currentTimeMillis()
            if (current - lastClick >= ACONST.CLICK_GAP) {
                // This is the same last-position test as in the binding, so the row drawn as the
                // entry is the one that opens ScoreChangeActivity.
                if (position == datas.size - 1) {
                    mContext.startActivity(Intent(mContext, ScoreChangeActivity::class.java))
                } else {
                    LotteryGameListActivity.start(mContext, t)
                }
            }
            lastClick = current
        })
    }

    private fun setImg(url: String, imageView: ImageView) {
        GlideUtils.setImage(context, url, imageView, R.drawable.ic_home_icon_default, R.drawable.ic_home_icon_default)
    }

    interface ClickListener {
        fun click(t: LotteryGameBean, position: Int)
    }
}
