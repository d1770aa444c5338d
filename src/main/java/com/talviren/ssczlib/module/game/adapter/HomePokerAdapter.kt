/*
 * Binds service entries into home-screen rows that reuse the lottery row layout. Every entry but
 * the last shows its server logo and opens PokerListActivity with its service and name. The last
 * position is fixed as a score exchange row: it gets a local icon and opens ScoreChangeActivity,
 * whatever the bound entry holds. A single timestamp throttles taps across all rows.
 */
package com.talviren.ssczlib.module.game.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.talviren.commonlib.weight.hyrecyclerview.CommonAdapter
import com.talviren.commonlib.weight.hyrecyclerview.base.ViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.HomePokerResponse
import com.talviren.ssczlib.module.game.activity.PokerListActivity
import com.talviren.ssczlib.module.game.activity.ScoreChangeActivity
import com.talviren.ssczlib.utils.SszConstantUtils
import com.talviren.ssczlib.utils.glide.GlideUtils

/**
 * 首页Adapter
 */
class HomePokerAdapter(context: Context, list: List<HomePokerResponse.ServicesBean>) :
    CommonAdapter<HomePokerResponse.ServicesBean>(context, list) {
    private var lastClick: Long = 0
    /**
     * Keeps the constructor list as a public property, but binding reads the base class's datas
     * instead.
     */
    val list: List<HomePokerResponse.ServicesBean> = list
    override fun layoutId(): Int {
        return R.layout.s_item_home_lottery
    }

    override fun convert(holder: ViewHolder, t: HomePokerResponse.ServicesBean, position: Int) {
        holder.setText(R.id.item_name, t.name)
        holder.setText(R.id.item_info, t.desc)
        // With four entries, positions 0 to 2 load their logos and position 3 shows the exchange
        // icon.
        if (position < datas.size - 1) {
            GlideUtils.setImage(
                mContext, SszConstantUtils.SSZ_SERVER_URL + t.logo,
                holder.getView(R.id.item_iv),
                R.drawable.ic_home_icon_default, R.drawable.ic_home_icon_default
            )
        } else {
            (holder.getView(R.id.item_iv) as ImageView).setImageResource(R.drawable.ic_score_change)
        }
        holder.setOnClickListener(R.id.item_root, object : View.OnClickListener {
            override fun onClick(v: View?) {
                val nowTime = System.currentTimeMillis()
                if (nowTime - lastClick >= 1000) {
                    // Uses the position captured at bind time, so the same last-row rule that
                    // chose the icon also chooses the destination.
                    if (position<datas.size-1){
                        PokerListActivity.start(mContext, t.service,t.name)
                    }else{
                        ScoreChangeActivity.start(mContext)
                    }
                }
                lastClick = nowTime
            }
        })
    }
}
