/*
 * Shows the site's messages only after they have loaded. show() fetches them through
 * GameApi.getHomeMsg, writes them into the dialog's text, and calls Dialog's own show only when
 * the list is non-empty and the activity is not finishing. The OK button sends the ids of the
 * shown messages to markMsgRead and closes the dialog without waiting for that answer.
 */
package com.talviren.ssczlib.module.game.utils

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.talviren.commonlib.http.RxSchedulers
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.GameApi
import com.talviren.ssczlib.entity.HomeMsgResponse
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper

/**
 * Site messages. show() loads them first and opens the dialog only when there are some; "知道了" marks them read
 * and closes it.
 */
class MsgDialog(private val activity: Activity) : Dialog(activity) {
    /**
     * Created on first use; show() and the OK button share this one service.
     */
    private val mApi by lazy { HttpHelper.create(GameApi::class.java) }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.s_dialog_msg)
    }

    /**
     * Callers trigger only the load here; the dialog appears later from the callback, or not at
     * all.
     */
    override fun show() {
        mApi.getHomeMsg().compose(RxSchedulers.io_main()).subscribe(object : BaseObserver<HomeMsgResponse>() {
            override fun onHandlerSuccess(value: HomeMsgResponse) {
                val msgs = value.msgs
                if (msgs.isNullOrEmpty() || activity.isFinishing) return
                // Each message is its title above its content, with a blank line between messages,
                // e.g. "A\na-text\n\nB\nb-text".
                findViewById<TextView>(R.id.tvMsgContent).text = msgs.joinToString("\n\n") { "${it.title}\n${it.content}" }
                findViewById<Button>(R.id.btnMsgOk).setOnClickListener {
                    // Ids are joined with commas, e.g. "3,7"; both success and failure of this
                    // call are ignored.
                    mApi.markMsgRead(msgs.joinToString(",") { it.id }).compose(RxSchedulers.io_main()).subscribe({}, {})
                    dismiss()
                }
                showLoaded()
            }

            override fun showHttpErrorMsg(): Boolean = false
        })
    }

    /**
     * Reaches Dialog.show directly, because this class's show() only starts the load.
     */
    private fun showLoaded() = super.show()
}
