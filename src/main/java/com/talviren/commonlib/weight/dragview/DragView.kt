/*
 * Lets the user drag this layout's first child anywhere inside the layout by scrolling the
 * layout's content, and reports a short tap on that child to listener. dispatchTouchEvent lets a
 * gesture in only if it starts on the child. onTouchEvent scrolls by the finger's offset from the
 * down point, added to the position saved at the previous gesture's end, and clamps it so the
 * child stays inside the layout. computeScroll applies the same vertical bounds while a Scroller
 * animation runs.
 */
package com.talviren.commonlib.weight.dragview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Scroller
import kotlin.math.sqrt

class DragView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    interface OnChildDownListener {
        fun click()
    }

    /**
     * Created on first use; the friction value affects only fling deceleration, not startScroll
     * animations.
     */
    private val mScroller by lazy {
        Scroller(context).apply { setFriction(5.0f) }
    }
    var isTouching = false
    var isUp = false
    /**
     * Finger position at ACTION_DOWN in this view's coordinates; each move measures its offset
     * from here.
     */
    var thisStartX = 0f
    var thisStartY = 0f
    var v = 0f

    var listener: OnChildDownListener? = null
    var diffy = 0f
    var diffx = 0f
    /**
     * Negated scroll offsets saved when the previous gesture ended, so a new drag continues from
     * where the child was left.
     */
    var mStartX = 0f
    var mStartY = 0f
    var lastTouchYTime: Long = 0
    var time = 1500
    var touchDownY = 0f
    var touchDownX = 0f
    /**
     * Largest distance in pixels between the down and up points that still counts as a tap.
     */
    val DIS = 15

    fun log(string: String) {
        Log.e("=======", string)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Rejecting the down event when it misses the first child (or there is none) keeps the
            // rest of that gesture away from this view, so touches on empty space reach views
            // beneath; the child's screen position already includes the scroll, so the test
            // follows the dragged child.
            if (!isTouchPointInView(getChildAt(0), ev.rawX.toInt(), ev.rawY.toInt())) {
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        log("CusScrollerView onTouchEvent $action ")
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                thisStartY = event.y
                thisStartX = event.x
                // Stops a running animation so the finger takes over from the current position.
                if (!mScroller.isFinished) {
                    mScroller.abortAnimation()
                }
                touchDownX = event.x
                touchDownY = event.y
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                mStartX = (-scrollX).toFloat()
                mStartY = (-scrollY).toFloat()
                isTouching = false
                lastScrollY = scrollY
            }

            MotionEvent.ACTION_MOVE -> {
                log("ACTION_MOVE onTouchEvent $action ")
                diffy = (event.y - thisStartY)
                diffx = (event.x - thisStartX)
                // The target is the saved scroll minus the finger offset, clamped to the range
                // -(height - child height) to 0; example: height 1000, child 200, saved scrollY
                // -300 and finger moved down 600 give -900, clamped to -800 with the child at the
                // bottom.
                val targetY = if ((-mStartY - diffy) >= 0) 0 else
                    if (Math.abs(-mStartY - diffy) >= (height - getChildAt(0).height)) -(height - getChildAt(0).height) else
                        (-mStartY - diffy).toInt()
                var targetX = (-mStartX - diffx).toInt()
                // Same clamp horizontally, using the widths.
                targetX = if (targetX >= 0) 0 else if (Math.abs(targetX) >= (width - getChildAt(0).width)) -(width - getChildAt(0).width) else targetX
                scrollTo(targetX, targetY)
            }
        }
        if (action == MotionEvent.ACTION_UP) {
            if (isTouchPointInView(getChildAt(0), event.rawX.toInt(), event.rawY.toInt())) {
                if (calDistance(touchDownX, touchDownY,event.x, event.y) <= DIS) { // 点击动作
                    listener?.click()
                }
            }
        }
        // Always consuming keeps the whole gesture here, including the ACTION_UP that the tap
        // check needs.
        return true
    }

    fun calDistance(x1:Float,y1:Float,x2:Float,y2:Float):Float {
        var diffX = x1 - x2
        var diffY = y1 - y2
        return sqrt(diffX*diffX+diffY*diffY)
    }

    override fun computeScroll() {
        super.computeScroll()
        // While the animation runs, the bounds test uses scrollY before this frame's step; at or
        // above 0, or past the lower bound, the animation is aborted and the view is pinned to
        // that edge.
        if (mScroller.computeScrollOffset()) {
            mStartY = (-mScroller.currY).toFloat()
            if (scrollY >= 0) {
                if (!mScroller.isFinished) {
                    mScroller.abortAnimation()
                    scrollTo(0, 0)
                }
            } else {
                if (Math.abs(scrollY) >= (height - getChildAt(0).height)) {
                    if (!mScroller.isFinished) {
                        mScroller.abortAnimation()
                        scrollTo(0, getChildAt(0).height - height)
                    }
                } else scrollTo(mScroller.currX, mScroller.currY)
            }
            //必须调用该方法，否则不一定能看到滚动效果
            postInvalidate()
        }
    }

    var lastScrollY = 0

    private fun smoothScroll(destY: Int, duration: Int) {
        // Scroller takes the fourth argument as a distance, so the animation ends at scrollY +
        // destY.
        mScroller.startScroll(0, scrollY, 0, destY, duration)
        invalidate()
    }

    var lastTouchY = 0f

    /**
     * Compares raw screen coordinates with the view's screen rectangle built from its measured
     * size; points on the edges count as inside.
     */
    private fun isTouchPointInView(view: View?, x: Int, y: Int): Boolean {
        if (view == null) {
            return false
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        return top <= y && bottom >= y && left <= x && right >= x
    }

    fun fling() {
        mScroller.fling(0, scrollY, 10, 10, 10, 100, 10, 100)
    }

    private var isFirst = true
}
