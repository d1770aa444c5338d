package com.talviren.commonlib.kotlin

import android.view.View

/** The block gets the clicked view; `this` inside it stays the caller's. */
fun View.click(block: (View) -> Unit) = setOnClickListener { block(it) }

/** The block's result tells whether the long click was consumed. */
fun View.longClick(block: (View) -> Boolean) = setOnLongClickListener { block(it) }

fun View.show() {
    visibility = View.VISIBLE
}
