package com.talviren.ssczlib.listener

/** Told once SszUserSupport.doLoginOut has logged the user out. */
interface OnAlreadyLoginoutListener {
    fun onAlreadyOut()
}
