package com.talviren.commonlib.kotlin

import com.talviren.commonlib.base.CommonLib

/** dp to px with the app's density. */
fun dip(value: Int): Int = (value * CommonLib.getContext().resources.displayMetrics.density + 0.5f).toInt()
