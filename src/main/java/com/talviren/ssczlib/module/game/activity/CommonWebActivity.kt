/*
 * Opens the URL passed through start in a WebView with JavaScript on, keeps navigation inside it
 * and copies each page title into the title bar.
 */
package com.talviren.ssczlib.module.game.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ssczlib.R

/**
 * A web page inside the app. Links open in the same WebView, the title bar shows the page title and back goes
 * back in the page history before leaving.
 */
class CommonWebActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_common_web)
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient makes links load in this WebView instead of being handed to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Each title the page reports replaces the title bar text, so it follows
                // navigation.
                findViewById<CommonTitleBar>(R.id.titleBar).setTitleText(title)
            }
        }
        // The URL comes from the extra that start puts on the intent.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL))
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webView)
        // Back steps through the WebView history first; only at its first page does it close the
        // screen.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        private const val EXTRA_URL = "url"

        /**
         * Callers open a page only through here, which sets the URL extra onCreate reads.
         */
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, CommonWebActivity::class.java).putExtra(EXTRA_URL, url))
        }
    }
}
