/*
 * Reads connectivity through CommonLib's context, so callers pass no Context.
 */
package com.talviren.commonlib.utils

import android.content.Context
import android.net.ConnectivityManager

import com.talviren.commonlib.base.CommonLib

object NetworkUtils {

    /** Whether the active network is connected (needs ACCESS_NETWORK_STATE). */
    fun isConnected(): Boolean {
        val cm = CommonLib.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the left side is null, which counts as not connected.
        return cm.activeNetworkInfo?.isConnected == true
    }
}
