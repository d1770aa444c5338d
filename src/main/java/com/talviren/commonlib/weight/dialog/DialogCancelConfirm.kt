/*
 * The Builder gathers the message, button texts and click handlers. build() passes the Builder
 * itself to the private constructor, whose init picks the one-button or two-button form and wires
 * the clicks.
 */
package com.talviren.commonlib.weight.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.talviren.ttzc.R

/**
 * A message with one button, or with two after setBtnText/setDoubleBtnClickListener. The single button runs its
 * click (if any) and closes the dialog; the two buttons go to the OnDoubleBtnClickListener, or close it without one.
 */
class DialogCancelConfirm private constructor(context: Context, builder: Builder) : Dialog(context, R.style.LibDialog) {

    init {
        setContentView(R.layout.lib_dialog_cancel_confirm)
        findViewById<TextView>(R.id.libDialogMessage).text = builder.message
        val cancel = findViewById<TextView>(R.id.libDialogCancel)
        val confirm = findViewById<TextView>(R.id.libDialogConfirm)
        // Either a double listener or setBtnText switches to two buttons; in that case
        // setSingleBtnText and setSingClick are ignored.
        if (builder.doubleListener != null || builder.confirmText != null) {
            // Without setBtnText, the two buttons keep the texts from the layout.
            builder.cancelText?.let { cancel.text = it }
            builder.confirmText?.let { confirm.text = it }
            // The listener is read from the builder when the click happens; if there is none, the
            // click only dismisses the dialog.
            cancel.setOnClickListener { builder.doubleListener?.onClick(this, true) ?: dismiss() }
            confirm.setOnClickListener { builder.doubleListener?.onClick(this, false) ?: dismiss() }
        } else {
            // One-button form: the cancel button and the divider are hidden, leaving only confirm.
            cancel.visibility = View.GONE
            findViewById<View>(R.id.libDialogDivider).visibility = View.GONE
            builder.singleText?.let { confirm.text = it }
            // The optional click runs before dismiss, so it still sees the dialog showing.
            confirm.setOnClickListener {
                builder.singleClick?.invoke(this)
                dismiss()
            }
        }
    }

    /**
     * Every setter returns the Builder itself, so calls can be chained.
     */
    class Builder(private val context: Context?) {
        internal var message: String? = null
        internal var singleText: String? = null
        internal var singleClick: ((DialogCancelConfirm) -> Unit)? = null
        internal var cancelText: String? = null
        internal var confirmText: String? = null
        internal var doubleListener: OnDoubleBtnClickListener? = null

        fun setMessage(message: String?) = apply { this.message = message }

        fun setSingleBtnText(text: String) = apply { singleText = text }

        fun setSingClick(click: (DialogCancelConfirm) -> Unit) = apply { singleClick = click }

        fun setBtnText(cancel: String, confirm: String) = apply {
            cancelText = cancel
            confirmText = confirm
        }

        fun setDoubleBtnClickListener(listener: OnDoubleBtnClickListener) = apply { doubleListener = listener }

        /**
         * A null context is only rejected here, with IllegalArgumentException, and not when the
         * Builder is made.
         */
        fun build() = DialogCancelConfirm(requireNotNull(context), this)
    }
}
