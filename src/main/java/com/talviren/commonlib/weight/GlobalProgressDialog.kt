package com.talviren.commonlib.weight

import android.app.Dialog
import android.content.Context

import com.talviren.ttzc.R

/** A "loading" box; back cancels it, a touch outside only when cancelOnTouchOutside. */
class GlobalProgressDialog(context: Context, cancelOnTouchOutside: Boolean) : Dialog(context, R.style.LibDialog) {
    init {
        setContentView(R.layout.lib_dialog_progress)
        setCanceledOnTouchOutside(cancelOnTouchOutside)
    }
}
