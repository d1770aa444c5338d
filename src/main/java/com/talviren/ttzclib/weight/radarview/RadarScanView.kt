package com.talviren.ttzclib.weight.radarview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The radar of the line scan, in its plainest form: a view that draws nothing yet.
 */
class RadarScanView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    fun start() {}

    fun stop() {}
}
