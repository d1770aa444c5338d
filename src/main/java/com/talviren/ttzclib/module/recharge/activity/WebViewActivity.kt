/*
 * Opens a web page with JavaScript on and links kept inside the view. It loads the "url" extra, or
 * the "string" extra as HTML when no url is given, under the title from the "title" extra.
 */
package com.talviren.ttzclib.module.recharge.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R

/**
 * A payment web page (intent: url, else the page string; title). Its links stay in the page.
 */
class WebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_web_view)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText(intent.getStringExtra("title"))
        val web = findViewById<WebView>(R.id.webView)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        val url = intent.getStringExtra("url")
        // A null or empty url loads the "string" extra as HTML with no base URL, so relative links
        // in it have no base to resolve against.
        if (url.isNullOrEmpty()) web.loadDataWithBaseURL(null, intent.getStringExtra("string"), "text/html", "utf-8", null)
        else web.loadUrl(url)
    }
}
