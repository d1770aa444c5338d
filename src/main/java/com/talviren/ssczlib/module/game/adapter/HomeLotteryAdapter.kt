/*
 * Binds each game entry into a home-screen row that shows its name, its time description and an
 * icon fetched from the server. Tapping the row opens GameActivity with the entry's game, name and
 * category. One timestamp, shared by every row of the adapter, throttles these taps.
 */
package com.talviren.ssczlib.module.game.adapter

import android.content.Context
import android.view.View

import com.talviren.commonlib.weight.hyrecyclerview.CommonAdapter
import com.talviren.commonlib.weight.hyrecyclerview.base.ViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.HomeGameResponse
import com.talviren.ssczlib.module.game.activity.GameActivity
import com.talviren.ssczlib.utils.SszConstantUtils
import com.talviren.ssczlib.utils.glide.GlideUtils

/**
 * 首页Adapter
 */
class HomeLotteryAdapter(context: Context, list: List<HomeGameResponse.GamesBean>) :
    CommonAdapter<HomeGameResponse.GamesBean>(context, list) {
    override fun layoutId(): Int {
        return R.layout.s_item_home_lottery
    }

    /**
     * Time of the last tap on any row, in milliseconds. It starts at 0, so the first tap always
     * passes the one-second check.
     */
    var lastClick: Long = 0
    override fun convert(holder: ViewHolder, t: HomeGameResponse.GamesBean, position: Int) {
        holder.setText(R.id.item_name, t.name)
        holder.setText(R.id.item_info, t.time_desc)
        GlideUtils.setImage(
            mContext,
            SszConstantUtils.SSZ_SERVER_URL + t.img,
            holder.getView(R.id.item_iv),
            R.drawable.ic_home_icon_default,
            R.drawable.ic_home_icon_default
        )
        holder.setOnClickListener(R.id.item_root, object : View.OnClickListener {
            override fun onClick(v: View?) {
                val nowTime = System.currentTimeMillis()
                // Requires one second since the previous tap. Taps at t, t+600 and t+1200 ms open
                // only the first, because each tap resets the timer, even a dropped one.
                if (nowTime - lastClick >= 1000) {
                    GameActivity.start(mContext, t.game, t.name, t.category)
                }
                lastClick = nowTime
            }
        })
    }
}
