/*
 * Builds a WebView in code, places it under the title bar, and loads the "url" extra once.
 */
package com.talviren.ttzclib.module.gamepk.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.utils.ComLibSpUtils
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R

/**
 * A discount's page: "url", a path of the server or a whole address, in a web view.
 */
class DiscountDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_plain)
        val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.setTitleText("优惠详情")
        val path = intent.getStringExtra("url").orEmpty()
        // The cast requires the title bar's parent to be a LinearLayout. -1, -1 means MATCH_PARENT
        // for both width and height.
        val web = WebView(this)
        // Setting a WebViewClient keeps link navigation inside this view.
        web.webViewClient = WebViewClient()
        (titleBar.parent as LinearLayout).addView(web, LinearLayout.LayoutParams(-1, -1))
        // This uses the same rule as the download screen: a value without the "http" prefix is
        // appended to the base server URL.
        web.loadUrl(if (path.startsWith("http")) path else ComLibSpUtils.getBaseServerUrl() + path)
    }
}
