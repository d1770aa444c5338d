/*
 * Draws a horizontal row of numbers, each on a circle the full height of the view, with a plus
 * sign before the seventh number. setHe6Num replaces the numbers, and a seven-number default shows
 * until it is called. Measuring fixes the height. onSizeChanged derives the circle, plus and text
 * sizes from that height and centres the row. onDraw then walks the numbers, moving the canvas
 * origin right after each item.
 */
package com.talviren.commonlib.weight.lotteryhistory

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.talviren.commonlib.kotlin.dip

class He6View @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var mBaseLineY = 0f
    private var mViewSize = 0
    private var mPlusSize = 0
    private var mCanvasOffset = 0f
    /**
     * Each circle takes one of these three fills, chosen by which set below holds its number.
     */
    private val mRedPaint = Paint().apply { color = Color.parseColor("#f06666") }
    private val mGreenPaint = Paint().apply { color = Color.parseColor("#b4e36f") }
    private val mBluePaint = Paint().apply { color = Color.parseColor("#72bbf2") }
    private var mTextPaint: Paint = Paint().apply {
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL
        isAntiAlias = true
        color = Color.parseColor("#ffffff")
    }

    private val mMinMargin = 10

    /**
     * These seven numbers are shown until setHe6Num replaces them.
     */
    private val mData = ArrayList<Int>().apply {
        addAll(arrayListOf(5, 15, 25, 35, 45, 33, 7))
    }

    /**
     * Every number from 1 to 49 is in exactly one set; any other value, such as 0 or 50, is drawn
     * as text with no circle.
     */
    private val mRedSet = hashSetOf(1, 2, 7, 8, 12, 13, 18, 19, 23, 24, 29, 30, 34, 35, 40, 45, 46)
    private val mBlueSet = hashSetOf(3, 4, 9, 10, 14, 15, 20, 25, 26, 31, 36, 37, 41, 42, 47, 48)
    private val mGreenSet = hashSetOf(5, 6, 11, 16, 17, 21, 22, 27, 28, 32, 33, 38, 39, 43, 44, 49)

    /**
     * Strings that toInt cannot parse are skipped, so the list can shrink. The centring offset is
     * computed only in onSizeChanged.
     */
    fun setHe6Num(list: List<String>) {
        mData.clear()
        list.forEach {
            try {
                mData.add(it.toInt())
            } catch (e: Exception) {
            }
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculationSize()
        // Centres the row using the count held at this moment; the plus slot is always counted, its
        // margin from the seventh number on. Height 50, width 500, seven numbers: 7*50 + 25 + 7*10
        // = 445, offset 27.5.
        mCanvasOffset = (measuredWidth - (mViewSize * mData.size + mPlusSize + mMinMargin * (if (mData.size > 6) mData.size else mData.size - 1))) / 2f
    }

    private fun calculationSize() {
        // The sizes are set once, since the baseline is no longer zero after the first run.
        if (mBaseLineY != 0f) return
        val measuredHeight = measuredHeight
        // For a height of 50, the text is 25, the circle diameter is 50 and the plus slot is 25.
        mTextPaint.textSize = measuredHeight / 2f
        val fontMetrics = mTextPaint.fontMetrics
        // Baseline that centres the text vertically in the view
        mBaseLineY = ((measuredHeight shr 1) - fontMetrics.top / 2 - fontMetrics.bottom / 2)
        mViewSize = measuredHeight
        mPlusSize = measuredHeight / 2
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getMeasureHeightSize(heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The translations add up over the loop, so each item is drawn at local x 0.
        canvas.translate(mCanvasOffset, 0f)
        mData.forEachIndexed { index, num ->
            // A plus sign separates the seventh number from the first six
            if (index == 6) {
                canvas.drawText("+", mPlusSize / 2f, mBaseLineY, mTextPaint)
                // The plus slot plus one margin shifts the seventh number right.
                canvas.translate(mPlusSize + mMinMargin.toFloat(), 0f)
            }
            when {
                mRedSet.contains(num) -> {
                    canvas.drawCircle(mViewSize / 2f, mViewSize / 2f, mViewSize / 2f, mRedPaint)
                }
                mGreenSet.contains(num) -> {
                    canvas.drawCircle(mViewSize / 2f, mViewSize / 2f, mViewSize / 2f, mGreenPaint)
                }
                mBlueSet.contains(num) -> {
                    canvas.drawCircle(mViewSize / 2f, mViewSize / 2f, mViewSize / 2f, mBluePaint)
                }
            }
            // The number is drawn whether or not a circle was.
            canvas.drawText(num.toString(), mViewSize / 2f, mBaseLineY, mTextPaint)
            canvas.translate(mViewSize + mMinMargin.toFloat(), 0f)
        }
    }

    private fun getMeasureHeightSize(measureSpec: Int): Int {
        // When the height spec is not EXACTLY, the view is 25 dp tall.
        val baseHeight = dip(25)
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return if (specMode == MeasureSpec.EXACTLY) {
            specSize
        } else {
            baseHeight
        }
    }
}
