package com.talviren.commonlib.utils

import android.widget.Toast

import com.talviren.commonlib.base.CommonLib

object ToastUtils {

    /** A short toast with the application context; null or empty shows nothing. */
    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        Toast.makeText(CommonLib.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
