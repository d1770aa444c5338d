/*
 * Draws one centred row of texts, each centred in a square cell as tall as the view, with a "+"
 * cell before the seventh. setHe6Desc replaces the texts and redraws. onMeasure keeps the given
 * width and takes an exact height or dip(25). onSizeChanged derives text size, cell sizes and the
 * centring offset, which onDraw uses as it walks the canvas along the row.
 */
package com.talviren.commonlib.weight.lotteryhistory

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.talviren.commonlib.kotlin.dip

class He6DescView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var mTextPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL
        isAntiAlias = true
        color = Color.parseColor("#333333")
    }
    private var mBaseLineY = 0f
    private var mCanvasOffset = 0f
    /**
     * Gap in pixels after each cell; with seven or more texts one also follows the "+" cell.
     */
    private val mMinMargin = 10
    // 每个数字的大小
    private var mViewSize = 0
    private var mPlusSize = 0

    private var mData: ArrayList<String> = ArrayList()
    fun setHe6Desc(list: List<String>) {
        mData.clear()
        mData.addAll(list)
        invalidate()
    }
    /**
     * Placeholder texts shown until setHe6Desc replaces them.
     */
    init {
        mData.apply {
            addAll(arrayListOf("1", "2", "3", "4", "5", "6", "7"))
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculationSize()
        // Centres the row of seven cells of mViewSize, a half-width "+" cell and the margins after
        // all but the last. Example: width 500 and height 50 give 350 + 25 + 70 = 445, so the
        // offset is 27.5.
        mCanvasOffset = (measuredWidth - (mViewSize * mData.size + mPlusSize + mMinMargin * (if (mData.size > 6) mData.size else mData.size - 1))) / 2f
    }

    private fun calculationSize() {
        // Runs only until mBaseLineY is nonzero, so later size changes keep the first text and
        // cell sizes; example: height 50 gives text size 25, cells of 50 and a "+" cell of 25.
        if (mBaseLineY != 0f) return
        val viewHeight = measuredHeight
        mTextPaint.textSize = viewHeight / 2f
        val fontMetrics = mTextPaint.fontMetrics
        // fontMetrics.top is negative and bottom positive, so subtracting half their sum from the
        // middle line centres the glyph box vertically.
        mBaseLineY = (viewHeight shr 1) - fontMetrics.top / 2 - fontMetrics.bottom / 2
        mViewSize = viewHeight
        mPlusSize = viewHeight / 2
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = getMeasureHeightSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.translate(mCanvasOffset, 0f)
        mData.forEachIndexed { index, text ->
            if (index == 6) {
                canvas.drawText("+", mPlusSize / 2f, mBaseLineY, mTextPaint)
                canvas.translate(mPlusSize + mMinMargin.toFloat(), 0f)
            }
            canvas.drawText(text, mViewSize / 2f, mBaseLineY, mTextPaint)
            // Each step translates the canvas, so every text is drawn at the same local x, half a
            // cell in.
            canvas.translate(mViewSize + mMinMargin.toFloat(), 0f)
        }
    }

    private fun getMeasureHeightSize(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        // Any mode other than EXACTLY, AT_MOST included, falls back to dip(25).
        return if (mode == MeasureSpec.EXACTLY) size else dip(25)
    }
}
