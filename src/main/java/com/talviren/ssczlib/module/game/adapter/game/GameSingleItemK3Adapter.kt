/*
 * Binds dice options whose titles are comma-separated. Each part found in Sconst.diceNumbers is
 * drawn as a 20dp dice image on one of up to three TextViews, and a single part that is not a dice
 * number stays as text. The odds are formatted, and the selection is read from the shared
 * Sconst.playItemMaps under titleKey on each bind. A checked row changes its background and the
 * odds colour, but the title colour changes only when the title is text. A tap reports the toggle
 * without any legality check and then rebinds the row.
 */
package com.talviren.ssczlib.module.game.adapter.game

import android.content.Context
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

class GameSingleItemK3Adapter(context: Context, list: List<GameItemsResponse.ItemsBean>, private val titleKey: String) : BaseCommonAdapter<GameItemsResponse.ItemsBean>(context, list) {

    override fun layoutId(): Int {
        return R.layout.s_item_game_item_txt_k3
    }

    override fun convert(holder: ViewHolder, t: GameItemsResponse.ItemsBean, position: Int) {
        // The title is split on commas, so "1,2,3" gives three parts and "4" gives one.
        val list = t.title.split(",")
        // 标题以文字而非骰子图显示时为 true
        var isTxt = true
        val txt1 = holder.getView<TextView>(R.id.item_txt_1)
        val txt2 = holder.getView<TextView>(R.id.item_txt_2)
        val txt3 = holder.getView<TextView>(R.id.item_txt_3)
        val txtOdds = holder.getView<TextView>(R.id.item_txt_odd)
        txtOdds.text = StringUtils.formatMoney(t.odds)

        // With two or more parts, txt1 text is cleared and isTxt becomes false, even when a part
        // is not in diceNumbers and so gets no image.
        if (list.size > 1) {
            holder.setVisible(R.id.item_txt_2, true)
            txt1.text = ""
            // Exactly two parts hide txt3. Three or more show the first three parts and ignore any
            // extra parts.
            if (list.size == 2) {
                if (Sconst.diceNumbers.contains(list[0])) {
                    // toInt is called only after diceNumbers has been checked to contain the part.
                    txt1.setBackgroundResource(Sconst.getDiceImgResId(list[0].toInt()))
                    setDiceViewSize(txt1)
                }
                if (Sconst.diceNumbers.contains(list[1])) {
                    txt2.setBackgroundResource(Sconst.getDiceImgResId(list[1].toInt()))
                    setDiceViewSize(txt2)
                }
                holder.setVisible(R.id.item_txt_3, false)
            } else {
                if (Sconst.diceNumbers.contains(list[0])) {
                    txt1.setBackgroundResource(Sconst.getDiceImgResId(list[0].toInt()))
                    setDiceViewSize(txt1)
                }
                if (Sconst.diceNumbers.contains(list[1])) {
                    txt2.setBackgroundResource(Sconst.getDiceImgResId(list[1].toInt()))
                    setDiceViewSize(txt2)
                }
                if (Sconst.diceNumbers.contains(list[2])) {
                    txt3.setBackgroundResource(Sconst.getDiceImgResId(list[2].toInt()))
                    setDiceViewSize(txt3)
                }
                holder.setVisible(R.id.item_txt_3, true)
            }
            isTxt = false
        } else {
            // A single title becomes a dice image only when it is in diceNumbers. Otherwise its
            // text shows on a transparent background at its own size, which also clears a dice image
            // and its 20x20dp size left on a recycled view.
            if (Sconst.diceNumbers.contains(list[0])) {
                txt1.setBackgroundResource(Sconst.getDiceImgResId(list[0].toInt()))
                txt1.text = ""
                setDiceViewSize(txt1)
                isTxt = false
            } else {
                txt1.text = t.title
                txt1.setBackgroundColor(getColorByRes(mContext, R.color.transparent))
                txt1.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
            holder.setVisible(R.id.item_txt_2, false)
            holder.setVisible(R.id.item_txt_3, false)
        }
        // Unlike GameSingleItemAdapter, there is no judgePlayLegal gate, so any unchecked option
        // is reported as added.
        holder.setOnClickListener(R.id.item_root, View.OnClickListener {
            if (judgeInclude(titleKey, Sconst.playItemMaps, t)) {
                itemSelectChangeListener?.selectChange(titleKey, t, false)
            } else {
                itemSelectChangeListener?.selectChange(titleKey, t, true)
            }
            // Rebinds this row so that the checked state below is read again from the map.
            notifyItemChanged(position)
        })
        // The listener is set before the styling, but this order does not change the result,
        // because styling depends only on the current contents of the map.
        if (judgeInclude(titleKey, Sconst.playItemMaps, t)) {
            holder.setBackgroundRes(R.id.item_root, R.drawable.s_bg_game_item_checked)
            txtOdds.setTextColor(getColorByRes(mContext, R.color.white))
            // Dice images carry no text, so only a text title needs to switch between white and
            // textPrimary.
            if (isTxt) {
                txt1.setTextColor(getColorByRes(mContext, R.color.white))
            }
        } else {
            holder.setBackgroundRes(R.id.item_root, R.drawable.s_bg_game_item)
            txtOdds.setTextColor(getColorByRes(mContext, R.color.textPrimary))
            if (isTxt) {
                txt1.setTextColor(getColorByRes(mContext, R.color.textPrimary))
            }
        }
    }

    /**
     * Replaces any earlier layout params with a 20x20dp box and 1dp left and right margins, so
     * that adjacent dice do not touch.
     */
    private fun setDiceViewSize(view: TextView) {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.width = dip(20)
        params.height = dip(20)
        params.setMargins(dip(1), 0, dip(1), 0)
        view.layoutParams = params
    }
}
