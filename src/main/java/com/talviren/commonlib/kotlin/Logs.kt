package com.talviren.commonlib.kotlin

import android.util.Log

/** Logs msg at verbose level, tagged with tag's class name; isError writes it as an error instead. */
fun logv(tag: Any, msg: String, isError: Boolean) {
    val name = tag.javaClass.simpleName
    if (isError) Log.e(name, msg) else Log.v(name, msg)
}

fun Any.logv(msg: String) = logv(this, msg, false)

fun Any.log(msg: String) = Log.d(javaClass.simpleName, msg)

fun Any.loge(msg: String?) = logv(this, msg.toString(), true)
