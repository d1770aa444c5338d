/*
 * Draws one centred row of outlined boxes, each holding one text, with a "+" before the seventh. A
 * box is the larger of the view height and the text width plus padding. setLotteryInfo replaces
 * the texts and redraws. onSizeChanged sets text size and baseline from the height, and reSize
 * sums the box, "+" and margin widths so onDraw can start the row at the offset that centres it.
 */
package com.talviren.commonlib.weight.lotteryhistory

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import kotlin.math.max

class LotteryInfoView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var mTextPaint = Paint().apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private var mData = ArrayList<String>()
    private var mBaseLineY = 0f
    private val mMinMargin = 10
    /**
     * Pixels added to each text's measured width; 20 shl 2 also gives the 80 px default height.
     */
    private var mTextPadding = 20

    private var mPlusSize = 0
    val rect = Rect()
    private var mViewHeight: Int = -1
    private var mBgPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    private var mCountTvWidth = 0f
    private val mGreyColor = Color.parseColor("#333333")
    fun setLotteryInfo(history: List<String>) {
        mData.clear()
        mData.addAll(history)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = getMeasureHeightSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculationSize()
        reSize()
    }

    private fun calculationSize() {
        mViewHeight = measuredHeight
        // Text is three fifths of the height; example: height 80 gives text size 48 and a "+" cell
        // of 40.
        mTextPaint.textSize = mViewHeight / 5f * 3
        val fontMetrics = mTextPaint.fontMetrics
        mBaseLineY = (mViewHeight shr 1).toFloat() - fontMetrics.top / 2 - fontMetrics.bottom / 2
        mPlusSize = mViewHeight / 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Recomputed each frame because setLotteryInfo changes the texts without a new size pass.
        reSize()
        // Example: seven 80 px boxes at height 80 give 560 + 40 + 70 = 670, so a 1000 px wide view
        // starts the row at 165.
        var offset = (measuredWidth - mCountTvWidth) / 2f
        mData.forEachIndexed { index, text ->
            if (index == 6) {
                canvas.drawText("+", mPlusSize / 2f + offset, mBaseLineY, mTextPaint)
                // Moves the canvas itself, so this shift adds to the running offset for every
                // later box.
                canvas.translate(mPlusSize + mMinMargin.toFloat(), 0f)
            }
            mTextPaint.getTextBounds(text, 0, text.length, rect)
            // Boxes are at least square; a text 100 px wide with 20 px padding gets a 120 px box.
            val wid = max(mViewHeight, rect.width() + mTextPadding)
            mTextPaint.color = mGreyColor
            mBgPaint.color = mGreyColor
            canvas.drawText(text, (wid / 2) + offset, mBaseLineY, mTextPaint)
            // Top and bottom are inset by 1 px so the 2 px stroke, centred on the edge, stays
            // inside the view.
            canvas.drawRect(offset, 1f, wid + offset, mViewHeight - 1f, mBgPaint)
            offset += (wid + mMinMargin).toFloat()
        }
    }

    // 计算所有文本框加间距的总宽度
    private fun reSize() {
        var w = 0
        mData.forEach {
            mTextPaint.getTextBounds(it, 0, it.length, rect)
            w += max(rect.width() + mTextPadding, mViewHeight)
        }
        // Uses the same widths as onDraw (boxes, "+" cell, margins, with the one after the "+" cell
        // drawn from the seventh on), so the row stays centred.
        mCountTvWidth = w + mPlusSize + (if (mData.size > 6) mData.size else mData.size - 1) * mMinMargin.toFloat()
    }

    private fun getMeasureHeightSize(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        // Without an exact height, 20 shl 2 gives 80 px.
        return if (mode == MeasureSpec.EXACTLY) size else mTextPadding shl 2
    }
}
