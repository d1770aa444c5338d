/*
 * Context and String extensions: colour lookup, screen height, hiding the soft keyboard, and
 * toasts that go through ToastUtils.
 */
package com.talviren.commonlib.kotlin

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.talviren.commonlib.utils.ToastUtils

fun Context.getColorByRes(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** Screen height in px. */
fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels

/** Hides the soft keyboard of view's window. */
fun Context.closeKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * An empty receiver shows nothing, because ToastUtils.showToast returns early on empty text.
 */
fun String.toast() = ToastUtils.showToast(this)
