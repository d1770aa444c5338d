/*
 * Inflates a shared title bar layout into this FrameLayout and links its buttons to whatever
 * Activity the view's Context wraps. The constructor reads the title and the optional right text
 * from XML once, and setTitleText can replace the title later. Each click looks up the host again
 * through host().
 */
package com.talviren.commonlib.weight.titlebar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.talviren.commonlib.base.BaseActivity
import com.talviren.ttzc.R

/**
 * A title bar: back button, title (android:text or setTitleText) and a right button shown when titleRightText is
 * set. The buttons call the host BaseActivity's titleLeftBtnClick / titleRightBtnClick.
 */
class CommonTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    private val tvTitle: TextView

    init {
        inflate(context, R.layout.lib_title_bar, this)
        // A background from XML or a style is kept, and only a bar with none gets the primary
        // color.
        if (background == null) setBackgroundResource(R.color.t_colorPrimary)
        // 48 dp converted to pixels, so at density 2.0 this is 96 px.
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        tvTitle = findViewById(R.id.libTitleText)
        val right = findViewById<TextView>(R.id.libTitleRight)
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar)
        tvTitle.text = a.getText(R.styleable.CommonTitleBar_android_text)
        a.getText(R.styleable.CommonTitleBar_titleRightText)?.let {
            right.text = it
            right.visibility = View.VISIBLE
        }
        // recycle must come after the last read from the TypedArray.
        a.recycle()
        findViewById<View>(R.id.libTitleLeft).setOnClickListener { v ->
            val host = host()
            // A host that is not a BaseActivity still goes back, and with no Activity found
            // nothing happens.
            if (host is BaseActivity) host.titleLeftBtnClick(v) else host?.onBackPressed()
        }
        right.setOnClickListener { v -> (host() as? BaseActivity)?.titleRightBtnClick(v) }
    }

    fun setTitleText(text: String?) {
        tvTitle.text = text
    }

    private fun host(): Activity? {
        var c = context
        // Stops at the first Activity or at a Context that is not a wrapper, which makes the
        // result null.
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }
}
