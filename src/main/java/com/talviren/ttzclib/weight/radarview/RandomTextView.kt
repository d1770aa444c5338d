/*
 * Adds round orange dots as children of a FrameLayout. Each dot is placed by translation at a
 * random angle and a random distance from the centre.
 */
package com.talviren.ttzclib.weight.radarview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.util.Random

/**
 * The dots of the reachable lines on the radar: addSinglePoint puts one more at a random place within the rings.
 */
class RandomTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val random = Random()

    fun addSinglePoint() {
        val size = (10 * resources.displayMetrics.density).toInt()
        // With density 2 and a 400 × 300 view, size is 20 px and distance falls in [0, 130), so
        // every dot stays within 140 px of the centre.
        val distance = (Math.min(width, height) / 2 - size) * random.nextFloat()
        val angle = random.nextDouble() * 2 * Math.PI
        val dot = View(context)
        dot.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#ff9800"))
        }
        // Subtracting half the size centres the dot on the chosen point, because a child is laid
        // out at the top-left corner before the translation applies.
        dot.translationX = width / 2f + distance * Math.cos(angle).toFloat() - size / 2f
        dot.translationY = height / 2f + distance * Math.sin(angle).toFloat() - size / 2f
        addView(dot, LayoutParams(size, size))
    }
}
