package com.talviren.commonlib.kotlin

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat

/** The two-argument form for callers without a Context receiver (it would clash with the extension in one file). */
fun getColorByRes(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
