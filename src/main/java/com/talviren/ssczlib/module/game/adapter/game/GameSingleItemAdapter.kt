/*
 * Binds one bet option per grid row, showing its odds and its title, and styles the title by
 * category and view. A "pk" title with view "square", an "ssc" or "28" title with view "round",
 * and any "hk" title that Sconst.set6HeNumBgRes accepts become 24dp balls; all other titles stay
 * plain text, and "红波", "绿波" and "蓝波" get their own colours. Each bind reads the selection from
 * the shared Sconst.playItemMaps under titleKey. A tap reports the toggle to
 * itemSelectChangeListener and then rebinds the row, so the row is repainted from whatever the map
 * now holds.
 */
package com.talviren.ssczlib.module.game.adapter.game

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talviren.commonlib.kotlin.dip
import com.talviren.commonlib.kotlin.getColorByRes
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.weight.hyrecyclerview.base.ViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.GameItemsResponse
import com.talviren.ssczlib.module.game.utils.Sconst

/**
 * 单项 包含文本玩法
 */
class GameSingleItemAdapter(context: Context, list: List<GameItemsResponse.ItemsBean>, val category: String, var view: String, private val titleKey: String) : BaseCommonAdapter<GameItemsResponse.ItemsBean>(context, list) {

    /**
     * Keeps the list that is also passed to BaseCommonAdapter, as a public property.
     */
    val list = list
    override fun layoutId(): Int {
        return R.layout.s_item_game_item_txt
    }

    /**
     * Holders are recycled, so this sets the text colours and the layout size on every path
     * instead of relying on earlier values.
     */
    override fun convert(holder: ViewHolder, t: GameItemsResponse.ItemsBean, position: Int) {
        val tvOdds = holder.getView<TextView>(R.id.item_txt_odd)
        tvOdds.text = StringUtils.formatMoney(t.odds)
        val tv = holder.getView<TextView>(R.id.item_txt_title)
        tv.text = t.title
        // Starts as wrap content. Only the numbered-ball branches below make it a 24dp square, and
        // it is applied once after them for every category.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        when (category) {
            "pk" -> {
                if (view == "square") {
                    // Sconst.setPkNumBg sets the ball background, and the 24dp size below makes it
                    // square.
                    Sconst.setPkNumBg(tv)
                    tv.setTextColor(getColorByRes(mContext, R.color.white))
                    params.width = dip(24)
                    params.height = dip(24)
                } else {
                    tv.setTextColor(getColorByRes(mContext, R.color.textPrimary))
                }
            }
            "ssc", "28" -> {
                if (view == "round") {
                    params.width = dip(24)
                    params.height = dip(24)
                    tv.setBackgroundResource(R.drawable.s_shape_game_num_ssc)
                }
            }
            "hk" -> {
                // A true result means a number background was set, so the title is drawn as a
                // white ball. A false result leaves it as a text option.
                if (Sconst.set6HeNumBgRes(tv)) {
                    params.width = dip(24)
                    params.height = dip(24)
                    tv.setTextColor(getColorByRes(mContext, R.color.white))
                } else {
                    tv.setTextColor(getColorByRes(mContext, R.color.textPrimary))
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    // Only the three wave titles override the textPrimary set just above; any
                    // other title keeps textPrimary.
                    when (t.title) {
                        "红波" -> {
                            tv.setTextColor(Color.parseColor("#F03A47"))
                        }
                        "绿波" -> {
                            tv.setTextColor(Color.parseColor("#4DAC6D"))
                        }
                        "蓝波" -> {
                            tv.setTextColor(Color.parseColor("#4A90E2"))
                        }
                    }
                }
            }
        }
        tv.layoutParams = params
        // The selection check runs after the category styling, so a checked row overrides the
        // colours chosen above.
        if (judgeInclude(titleKey, Sconst.playItemMaps, t)) {
            holder.setBackgroundRes(R.id.item_root, R.drawable.s_bg_game_item_checked)
            tvOdds.setTextColor(getColorByRes(mContext, R.color.white))
            // With a ball view, a numeric title keeps the colour from the category branch, for
            // example white on a pk square. Only non-numeric titles turn white; with an empty view
            // every title turns white.
            if (view.isNotEmpty()) {
                if (!Sconst.isNumber(t.title)) {
                    tv.setTextColor(getColorByRes(mContext, R.color.white))
                }
            } else {
                tv.setTextColor(getColorByRes(mContext, R.color.white))
            }
        } else {
            holder.setBackgroundRes(R.id.item_root, R.drawable.s_bg_game_item)
            tvOdds.setTextColor(getColorByRes(mContext, R.color.textPrimary))
            // An unchecked row repaints a text title: an empty view or a non-numeric title goes
            // back to textPrimary, and the wave titles then take their own colour. For example,
            // "红波" shows #F03A47 when unchecked and white when checked.
            if (view.isEmpty() || !Sconst.isNumber(t.title)) {
                tv.setTextColor(getColorByRes(mContext, R.color.textPrimary))
                when (t.title) {
                    "红波" -> {
                        tv.setTextColor(Color.parseColor("#F03A47"))
                    }
                    "绿波" -> {
                        tv.setTextColor(Color.parseColor("#4DAC6D"))
                    }
                    "蓝波" -> {
                        tv.setTextColor(Color.parseColor("#4A90E2"))
                    }
                }
            }
        }
        holder.setOnClickListener(R.id.item_root, View.OnClickListener {
            // A row that is already checked is always reported as deselected, whatever its
            // category.
            if (judgeInclude(titleKey, Sconst.playItemMaps, t)) {
                itemSelectChangeListener?.selectChange(titleKey, t, false)
            } else {//如果是 pk/ssc才需要处理
                // Only "pk" and "ssc" must pass judgePlayLegal before an option is added; "28" and
                // "hk" add at once. If the check fails, no change is reported, but the row is
                // still refreshed.
                if (category == "pk" || category == "ssc") {
                    if (judgePlayLegal(t, Sconst.playItemMaps, titleKey)) {
                        itemSelectChangeListener?.selectChange(titleKey, t, true)
                    }
                } else {
                    itemSelectChangeListener?.selectChange(titleKey, t, true)
                }
            }
            // Re-runs convert for this row so that its background and colours follow the updated
            // selection.
            notifyItemChanged(position)
        })
    }
}
