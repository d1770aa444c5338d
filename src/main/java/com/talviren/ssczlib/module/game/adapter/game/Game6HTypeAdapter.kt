/*
 * Renders one group's items as tappable tiles and shows each tile as checked when playItem6HMap
 * holds a matching key. Taps do not edit the map themselves; they ask item6hSelectListener to
 * select or deselect the item. The tapped row and the last checked row are then rebound, so the
 * listener must update the map first. Map keys are split on "@": segments 2 and 3 are compared
 * with the item's item and title, and segment 6 with the options stored under that key. selectItem
 * carries the last checked position from binding to the next tap.
 */
package com.talviren.ssczlib.module.game.adapter.game

import android.content.Context
import android.view.View

import com.talviren.commonlib.weight.hyrecyclerview.base.ViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.GameItemsResponse
import com.talviren.ssczlib.module.game.listener.Item6hSelectListener
import com.talviren.ssczlib.module.game.utils.Sconst

import java.util.regex.Matcher
import java.util.regex.Pattern

class Game6HTypeAdapter(
    context: Context,
    val group: GameItemsResponse.GroupsBean,
    private val playItem6HMap: HashMap<String, java.util.ArrayList<GameItemsResponse.OptionBean>>
) :
    BaseCommonAdapter<GameItemsResponse.ItemsBean>(context, group.items) {

    var item6hSelectListener: Item6hSelectListener? = null

    /**
     * -1 means no checked row has been bound yet. convert sets it to the position of each checked
     * row it binds.
     */
    var selectItem: Int = -1

    override fun layoutId(): Int {
        return R.layout.s_item_game_6h_type
    }

    override fun convert(holder: ViewHolder, t: GameItemsResponse.ItemsBean, position: Int) {
        holder.setText(R.id.item_title, t.title)

        val odds = t.description
        // A description that is not a number falls to 0.0, which sends it to the text path below.
        val oddsValue = try {
            odds.toDouble()
        } catch (e: Exception) {
            0.0
        }
        // Zero and negative values also take the text path. For example, "1.5,2" becomes "1.5\n2",
        // and each number in it is then formatted.
        val oddsText = if (oddsValue > 0) {
            Sconst.formatNum(oddsValue)
        } else {
            getFormat(t.description.replace(",", "\n"))
        }

        holder.setText(R.id.item_odds, oddsText)

        holder.setOnClickListener(R.id.item_root, object : View.OnClickListener {
            override fun onClick(v: View?) {

                val size = group.items.size
                // The bounds check skips a stale position left over after the group's item list
                // shrank.
                if (selectItem >= 0 && size > selectItem) {
                    notifyItemChanged(selectItem)
                }

                // 已选中则取消，否则选中
                if (judgeIncludeType(t)) {
                    item6hSelectListener?.selectItem(t, false)
                } else {
                    item6hSelectListener?.selectItem(t, true)
                }

                // Rebinds this row so it shows whatever state the listener left in the map.
                notifyItemChanged(position)
            }
        })

        if (judgeIncludeType(t)) {
            holder.setBackgroundRes(R.id.item_root, R.drawable.s_bg_game_type_checked)
            holder.setTextColorRes(R.id.item_title, R.color.white)
            holder.setTextColorRes(R.id.item_odds, R.color.white)

            // judgeSpecial does not look at t. When any key's seventh segment matches one of its
            // options, every checked row shows odds2 in place of the computed odds.
            if (judgeSpecial()) {
                holder.setText(R.id.item_odds, Sconst.formatNum(t.odds2.toDouble()))
            }

            // Set during binding, so it ends up holding the position of the last checked row that
            // was bound.
            selectItem = position

        } else {
            holder.setBackgroundRes(R.id.item_root, R.drawable.s_bg_game_type)
            holder.setTextColorRes(R.id.item_title, R.color.textPrimary)
            holder.setTextColorRes(R.id.item_odds, R.color.red)
        }
    }

    private fun judgeIncludeType(bean: GameItemsResponse.ItemsBean): Boolean {
        for (key in playItem6HMap.keys) {
            val strs = key.split("@")
            // 检查长度，防止崩溃
            if (strs.size > 3 && strs[2] == bean.item && strs[3] == bean.title) {
                return true
            }
        }
        return false
    }

    private fun judgeHasType(): Boolean {
        for (key in playItem6HMap.keys) {
            if (key.contains(group.title)) {
                return true
            }
        }
        return false
    }

    private fun judgeSpecial(): Boolean {
        for (key in playItem6HMap.keys) {
            val strs = key.split("@")
            // 检查长度，防止崩溃
            if (strs.size > 6 && playItem6HMap[key]!!.any { it.option == strs[6] }) {
                return true
            }
        }
        return false
    }

    private fun getFormat(format: String): String {
        // Matches whole or decimal numbers such as "12" or "3.5". Signs and separators stay in the
        // surrounding text.
        val p: Pattern = Pattern.compile("\\d+(\\.\\d+)?")

        val m: Matcher = p.matcher(format)
        val sb = StringBuffer()
        while (m.find()) {
            // Each match is replaced by its formatted value, and the text between matches is
            // copied as it is. appendTail then adds whatever follows the last match.
            m.appendReplacement(sb, Sconst.formatNum(m.group().toDouble()))
        }
        return m.appendTail(sb).toString()
    }
}
