/*
 * Each frame draws rings and a sweep line from the view's centre. While running, onDraw advances
 * the angle and schedules the next frame itself, so the animation is a self-renewing loop.
 */
package com.talviren.ttzclib.weight.radarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The radar of the line scan: three rings and a sweep that turns from inflation until stop(), and again after start().
 */
class RadarScanView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.parseColor("#4caf50")
    }
    private var angle = 0f
    private var running = true

    fun start() {
        running = true
        invalidate()
    }

    fun stop() {
        running = false
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // Half the smaller side, less the stroke width, keeps the outer ring inside the view. For
        // example, 300 × 200 gives centre (150, 100), r = 97, and rings at about 32, 65 and 97.
        val r = Math.min(cx, cy) - paint.strokeWidth
        for (i in 1..3) canvas.drawCircle(cx, cy, r * i / 3, paint)
        val rad = Math.toRadians(angle.toDouble())
        canvas.drawLine(cx, cy, cx + r * Math.cos(rad).toFloat(), cy + r * Math.sin(rad).toFloat(), paint)
        if (running) {
            // At 4° every 16 ms a full turn takes 90 frames, about 1.44 s. stop() only lets this
            // loop end after the current frame, so the line stays where it was; start() needs its
            // invalidate() to draw the frame that restarts it.
            angle = (angle + 4) % 360
            postInvalidateDelayed(16)
        }
    }
}
