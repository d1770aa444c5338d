package com.talviren.ssczlib.module.game.widget

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/** A Scroller whose scrolls all take the same time, set with setmDuration (ms), whatever duration is asked for. */
class FixedSpeedScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {
    private var mDuration = 1000

    fun setmDuration(duration: Int) {
        mDuration = duration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, mDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, mDuration)
    }
}
