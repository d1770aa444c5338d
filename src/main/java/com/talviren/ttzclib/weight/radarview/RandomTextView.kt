package com.talviren.ttzclib.weight.radarview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The dots of the reachable lines on the radar, in its plainest form: no dots yet.
 */
class RandomTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun addSinglePoint() {}
}
