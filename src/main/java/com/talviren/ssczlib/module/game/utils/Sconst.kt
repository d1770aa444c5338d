package com.talviren.ssczlib.module.game.utils

import android.content.Context
import android.widget.TextView
import com.google.gson.Gson
import com.talviren.commonlib.utils.CacheUtils
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.GameItemsResponse
import com.talviren.ssczlib.entity.HomeGameResponse
import com.talviren.ssczlib.entity.HomeNoticeResponse
import com.talviren.ssczlib.entity.HomePokerResponse
import com.talviren.ssczlib.entity.HomeRankResponse
import com.talviren.ssczlib.entity.HomeSlideResponse
import java.text.DecimalFormat

/**
 * Shared state and helpers of the home page and the betting screens: the cached home data (empty when none is
 * cached), the picks of the game shown (by title key), number backgrounds and odds formatting.
 */
object Sconst {
    /** The picked items of the game shown, by "position@group@title". */
    val playItemMaps = HashMap<String, ArrayList<GameItemsResponse.ItemsBean>>()

    val diceNumbers = listOf("1", "2", "3", "4", "5", "6")

    private val diceImgs = intArrayOf(R.drawable.s_dice_1, R.drawable.s_dice_2, R.drawable.s_dice_3,
        R.drawable.s_dice_4, R.drawable.s_dice_5, R.drawable.s_dice_6)
    private val pkNumBgs = intArrayOf(R.drawable.s_pk_num_1, R.drawable.s_pk_num_2, R.drawable.s_pk_num_3,
        R.drawable.s_pk_num_4, R.drawable.s_pk_num_5, R.drawable.s_pk_num_6, R.drawable.s_pk_num_7,
        R.drawable.s_pk_num_8, R.drawable.s_pk_num_9, R.drawable.s_pk_num_10)
    // Mark Six ball colours, the same sets as He6View.
    private val he6Red = setOf(1, 2, 7, 8, 12, 13, 18, 19, 23, 24, 29, 30, 34, 35, 40, 45, 46)
    private val he6Blue = setOf(3, 4, 9, 10, 14, 15, 20, 25, 26, 31, 36, 37, 41, 42, 47, 48)

    fun getHomeSlideCache(context: Context): HomeSlideResponse = HomeSlideResponse().apply { slides = emptyList() }

    fun getHomeGameCache(context: Context): List<HomeGameResponse.GamesBean> = emptyList()

    fun getHomeNoticeCache(context: Context): HomeNoticeResponse =
        HomeNoticeResponse().apply { notice = ""; domain = "" }

    fun getHomeRankCache(context: Context): HomeRankResponse =
        fromCache(context, CacheUtils.COMMON_HOME_RANK, HomeRankResponse::class.java) ?: HomeRankResponse()

    fun getHomePokerCache(context: Context): HomePokerResponse =
        fromCache(context, "home_poker", HomePokerResponse::class.java) ?: HomePokerResponse()

    private fun <T> fromCache(context: Context, key: String, type: Class<T>): T? = try {
        CacheUtils.getCache(context, key)?.let { Gson().fromJson(it, type) }
    } catch (e: Exception) {
        null
    }

    /** Gives a PK10 number (1 to 10) its coloured square. */
    fun setPkNumBg(tv: TextView) {
        val num = tv.text.toString().toIntOrNull() ?: return
        if (num in 1..10) tv.setBackgroundResource(pkNumBgs[num - 1])
    }

    /** Gives a Mark Six number (1 to 49) its ball colour; false when the title is no such number. */
    fun set6HeNumBgRes(tv: TextView): Boolean {
        val num = tv.text.toString().toIntOrNull()
        if (num == null || num !in 1..49) return false
        tv.setBackgroundResource(when (num) {
            in he6Red -> R.drawable.s_6he_red
            in he6Blue -> R.drawable.s_6he_blue
            else -> R.drawable.s_6he_green
        })
        return true
    }

    fun isNumber(s: String): Boolean = s.isNotEmpty() && s.all { it.isDigit() }

    /** The dice face of 1 to 6, else 0 (no background). */
    fun getDiceImgResId(n: Int): Int = if (n in 1..6) diceImgs[n - 1] else 0

    /** Odds without trailing zeros: 1.980 gives "1.98", 2.0 gives "2". */
    fun formatNum(d: Double): String = DecimalFormat("0.###").format(d)
}
