/*
 * Decides whether a tapped bet item may be added to a caller-owned selection map whose keys are
 * title strings, and whether an item is already in it. judgePlayLegal first applies a size cap to
 * the item's own key, and only when that key contains "title". It then hands off to
 * judgePlayLegalSameNum, which counts matching numeric titles across every "title" key. Both
 * checks refuse by showing a toast and returning false, and neither changes the map.
 */
package com.talviren.ssczlib.module.game.adapter.game

import android.content.Context
import android.text.TextUtils

import com.talviren.commonlib.base.CommonLib
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.commonlib.weight.hyrecyclerview.CommonAdapter
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.GameItemsResponse
import com.talviren.ssczlib.module.game.listener.ItemSelectChangeListener

abstract class BaseCommonAdapter<T>(context: Context, list: List<T>) : CommonAdapter<T>(context, list) {

    /**
     * Only titles equal to one of these eleven strings count toward the same-number limit, so any
     * other title is never refused by that check.
     */
    private val nums = arrayListOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10")

    var itemSelectChangeListener: ItemSelectChangeListener? = null

    fun judgePlayLegal(
        item: GameItemsResponse.ItemsBean, playItemMaps: HashMap<String, ArrayList<GameItemsResponse.ItemsBean>>, titleKey: String,
        limitNum: Int = 7, toastStr: String = CommonLib.getContext().resources.getString(R.string.s_game_limit_pk_total_num)
    ): Boolean {
        // 默认最高选七个，选够了不允许再选
        if (playItemMaps.containsKey(titleKey) && titleKey.contains("title")) {
            val values = playItemMaps[titleKey]
            // The non-null assertion relies on the containsKey check above. For example, with
            // limitNum 7 and seven entries already under the key, the eighth tap is refused.
            if (values!!.size >= limitNum) {
                ToastUtils.showToast(toastStr)
                return false
            }
        }

        // 排位不能选相同的数字
        return judgePlayLegalSameNum(item, playItemMaps, titleKey)
    }

    private fun judgePlayLegalSameNum(
        item: GameItemsResponse.ItemsBean,
        playItemMaps: HashMap<String, ArrayList<GameItemsResponse.ItemsBean>>, titleKey: String
    ): Boolean {
        // 排位不能选相同的数
        var samePoint = 0
        // The count is taken across every qualifying key, not only titleKey, so one number chosen
        // under several positions adds up.
        for (choiceNumKey in playItemMaps.keys) {
            if (!choiceNumKey.contains("title")) {
                continue
            }

            val values = playItemMaps[choiceNumKey]
            for (value in values!!) {
                if (TextUtils.equals(item.title, value.title) && nums.contains(item.title)) {
                    samePoint++
                }
            }
        }

        // For example, if the item's title "3" already appears seven times across the title keys,
        // the next selection of "3" is refused.
        if (samePoint >= 7) {
            ToastUtils.showToast(CommonLib.getContext().resources.getString(R.string.s_game_limit_pk_same_rank))
            return false
        }

        return true
    }

    fun judgeInclude(titleKey: String, playItemMaps: HashMap<String, ArrayList<GameItemsResponse.ItemsBean>>, itemsBean: GameItemsResponse.ItemsBean): Boolean {
        if (playItemMaps.containsKey(titleKey)) {
            val beans = playItemMaps[titleKey]
            // An entry counts as already selected only when both its item and its title match.
            return beans!!.any { it.item == itemsBean.item && it.title == itemsBean.title }
        }
        return false
    }

}
