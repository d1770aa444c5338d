package com.talviren.commonlib.weight.dialog

interface OnDoubleBtnClickListener {
    /** isCancel: the cancel (left) button was clicked, else the confirm one. The dialog stays open. */
    fun onClick(confirm: DialogCancelConfirm, isCancel: Boolean)
}
