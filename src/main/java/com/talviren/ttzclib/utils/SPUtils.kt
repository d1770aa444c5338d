package com.talviren.ttzclib.utils

import android.content.Context
import android.content.SharedPreferences

import com.talviren.commonlib.base.CommonLib

object SPUtils {

    private const val mFileName = "t_common"
    /**
     * Read when the object is first used, so CommonLib must already hold a context by then.
     */
    private val mSp: SharedPreferences = CommonLib.getContext().getSharedPreferences(mFileName, Context.MODE_PRIVATE)
    private const val KEY_NET_ERROR = "error"
    private const val KEY_NET_ERROR_TIME = "error_net"

    // Counts errors in a 5-minute window; returns true (and resets) once the count exceeds 4
    fun isNeedShowNetErrorMsg(): Boolean {
        val tryCount = getInt(KEY_NET_ERROR, 0)
        // A negative count is treated like an overflow. The check runs before the increment, so
        // true comes on the sixth call within one window; a count from an expired window is left
        // to the window check below, which opens a new one.
        if ((tryCount < 0 || 4 < tryCount) && System.currentTimeMillis() - mSp.getLong(KEY_NET_ERROR_TIME, 0) <= 5 * 60 * 1000) {
            mSp.edit().remove(KEY_NET_ERROR).remove(KEY_NET_ERROR_TIME).apply()
            return true
        }
        val currentTime = System.currentTimeMillis()
        val lastErrorTime = mSp.getLong(KEY_NET_ERROR_TIME, 0)
        val timeDif = currentTime - lastErrorTime
        // 300000 ms, counted from the window's first error rather than sliding. After a reset the
        // time reads 0, so the next call opens a new window.
        return if (timeDif > 5 * 60 * 1000) {
            putLong(KEY_NET_ERROR_TIME, currentTime)
            putInt(KEY_NET_ERROR, 1)
            false
        } else {
            putInt(KEY_NET_ERROR, tryCount + 1)
            false
        }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mSp.getBoolean(key, defValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        mSp.edit().putBoolean(key, value).apply()
    }

    fun putString(key: String, value: String) {
        mSp.edit().putString(key, value).apply()
    }

    fun getString(key: String, defValue: String): String {
        return mSp.getString(key, defValue)!!
    }

    fun putInt(key: String, value: Int) {
        mSp.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int {
        return mSp.getInt(key, defValue)
    }

    fun putLong(key: String, value: Long) {
        mSp.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long {
        return mSp.getLong(key, defValue)
    }

    fun setTimeDifference(timeDif:Long){
        putLong("tf",timeDif)
    }

    fun getTimeDifference():Long{
        return getLong("tf",0)
    }
}
