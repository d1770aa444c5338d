/*
 * Shows an update prompt whose texts come from three plain properties. downloadUrl is read when
 * update is tapped, and the version name and message are read only in show(), so they must be set
 * before showing.
 */
package com.talviren.commonlib.weight.update

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.talviren.commonlib.utils.ToastUtils
import com.talviren.ttzc.R

/**
 * The new version's name and message; "update" opens downloadUrl. When canSkip is false the update is forced:
 * no "later" button, back does not close it and it stays after "update".
 */
class UpdateDialog(context: Context, private val canSkip: Boolean) : Dialog(context, R.style.LibDialog) {

    var downloadUrl: String? = null
    var updateVersionName: String? = null
    var updateMessage: String? = null

    init {
        setContentView(R.layout.lib_dialog_update)
        setCancelable(canSkip)
        // Touching outside never closes it, even when canSkip is true.
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.libUpdateLater).apply {
            visibility = if (canSkip) View.VISIBLE else View.GONE
            setOnClickListener { dismiss() }
        }
        findViewById<View>(R.id.libUpdateNow).setOnClickListener {
            try {
                // A null downloadUrl becomes an empty Uri, and when no app can open the Uri a
                // toast reports it instead of a crash.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl ?: "")))
            } catch (e: ActivityNotFoundException) {
                ToastUtils.showToast(context.getString(R.string.lib_update_fail))
            }
            // In a forced update the dialog stays open, so update can be tapped again.
            if (canSkip) dismiss()
        }
    }

    override fun show() {
        // A null version name is formatted as empty text.
        findViewById<TextView>(R.id.libUpdateVersion).text = context.getString(R.string.lib_update_version, updateVersionName ?: "")
        findViewById<TextView>(R.id.libUpdateMessage).text = updateMessage
        super.show()
    }
}
