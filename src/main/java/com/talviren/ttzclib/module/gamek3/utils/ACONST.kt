package com.talviren.ttzclib.module.gamek3.utils

import android.content.Context
import android.util.Log
import com.talviren.commonlib.utils.CacheUtils

object ACONST {
    /** Taps closer than this (ms) to the previous one are ignored. */
    const val CLICK_GAP = 1000
    /** Cache key of the last home data (JSON). */
    const val HOME_DATA = "t_home_data"
    const val REQUEST_LOGIN = 1000
    /** The lottery type of the K3 games. */
    const val TYPE_K3 = "3"
    private const val KF = "t_kf"

    fun getJsonFromAssets(fileName: String, context: Context): String =
            context.assets.open(fileName).bufferedReader().use { it.readText() }

    fun log(msg: String) {
        Log.d("ttzclib", msg)
    }

    /** Keeps the customer-service info of the home data. */
    fun saveKF(context: Context, kf: String?) {
        CacheUtils.setCache(context, KF, kf ?: "")
    }
}
