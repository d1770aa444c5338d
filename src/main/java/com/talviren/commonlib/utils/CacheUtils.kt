package com.talviren.commonlib.utils

import android.content.Context

import com.talviren.commonlib.base.CommonLib

/**
 * String values kept by key in a private SharedPreferences file; safe to call from any thread. A null context
 * falls back to CommonLib's.
 */
object CacheUtils {

    const val COMMON_HOME_RANK = "home_rank"

    private fun sp(context: Context?) =
            (context ?: CommonLib.getContext()).getSharedPreferences("lib_cache", Context.MODE_PRIVATE)

    fun setCache(context: Context?, key: String, value: String) {
        sp(context).edit().putString(key, value).apply()
    }

    fun getCache(context: Context?, key: String): String? = sp(context).getString(key, null)
}
