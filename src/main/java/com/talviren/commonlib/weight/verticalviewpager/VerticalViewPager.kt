package com.talviren.commonlib.weight.verticalviewpager

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A ViewPager that pages up and down: each page is moved from the horizontal slot to the vertical one, and touch
 * events are given to ViewPager with x and y swapped.
 */
class VerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    init {
        overScrollMode = View.OVER_SCROLL_NEVER
        setPageTransformer(true) { page, position ->
            if (position < -1 || position > 1) {
                page.alpha = 0f
            } else {
                page.alpha = 1f
                page.translationX = page.width * -position
                page.translationY = page.height * position
            }
        }
    }

    private fun swapXY(ev: MotionEvent): MotionEvent {
        ev.setLocation(ev.y / height * width, ev.x / width * height)
        return ev
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(swapXY(ev))
        swapXY(ev)
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = super.onTouchEvent(swapXY(ev))
}
