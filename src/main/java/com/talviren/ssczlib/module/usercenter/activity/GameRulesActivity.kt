/*
 * Shows the game rules page in an AgentWeb-hosted WebView. The URL is the rules base URL plus an
 * optional game name taken from the intent. mClient lets only addresses under the server URL load
 * in the view. It also runs a script that hides the page's header and footer on each resource load
 * and again when the page finishes. Pause, resume and destroy are passed on to AgentWeb's
 * lifecycle.
 */
package com.talviren.ssczlib.module.usercenter.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.just.agentweb.AgentWeb
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.utils.NetworkUtils
import com.talviren.commonlib.weight.GlobalProgressDialog
import com.talviren.ssczlib.R
import com.talviren.ssczlib.utils.SszConstantUtils

import kotlinx.android.synthetic.main.s_activity_game_rules.*

/**
 *
 * 游戏规则界面
 */
class GameRulesActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TYPE = "type"

        fun start(context: Context) {
            val intent = Intent(context, GameRulesActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The game string is appended directly to the rules URL in onCreate.
         */
        fun start(context: Context, game: String) {
            val intent = Intent(context, GameRulesActivity::class.java)
            intent.putExtra(EXTRA_TYPE, game)
            context.startActivity(intent)
        }
    }

    private var mAgentWeb: AgentWeb? = null
    private val mClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning true stops the WebView from loading the URL, and this client does nothing
            // else with it. So any link outside SSZ_SERVER_URL goes nowhere, and a null URL
            // becomes "null" and is blocked too.
            return !url.toString().startsWith(SszConstantUtils.SSZ_SERVER_URL)
        }

        // API 21+ variant with the same rule, read from the request's URL. A null request also
        // turns into "null".
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return !request?.url.toString().startsWith(SszConstantUtils.SSZ_SERVER_URL)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            // The script hides body > header and body > footer and moves main to top 0. Running it
            // on every resource load applies the change while the page is still loading.
            view?.loadUrl("javascript:function setTop(){document.querySelector('body > header').style.display=\"none\";document.querySelector('body > footer').style.display=\"none\";document.querySelector('body > main').style.top=\"0px\";}setTop();")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs the same script once more after the page finishes, so the finished page is also
            // covered.
            view?.loadUrl("javascript:function setTop(){document.querySelector('body > header').style.display=\"none\";document.querySelector('body > footer').style.display=\"none\";document.querySelector('body > main').style.top=\"0px\";}setTop();")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_game_rules)
        val game = intent?.getStringExtra(EXTRA_TYPE)
        // With no extra, the base rules URL is loaded on its own.
        initUI(SszConstantUtils.SSZ_GAME_RULES_URL + (game ?: ""))
    }

    private fun initUI(url: String) {
        // -1 for both dimensions is MATCH_PARENT. The progress indicator is drawn in #ffde58 with
        // a size value of 2.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webViewContainer, ViewGroup.LayoutParams(-1, -1))
                .useDefaultIndicator(Color.parseColor("#ffde58"), 2)
                .setWebViewClient(mClient)
                .createAgentWeb()
                .ready()
                .go(url)
        val webView = mAgentWeb!!.webCreator.webView
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        // The cache mode is chosen once, at creation: offline prefers the cache, online uses the
        // default policy.
        webView.settings.cacheMode = if (!NetworkUtils.isConnected()) WebSettings.LOAD_CACHE_ELSE_NETWORK else WebSettings.LOAD_DEFAULT
    }

    override fun onPause() {
        // AgentWeb is paused before the activity's own onPause runs.
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun titleRightBtnClick(view: View) {
        GlobalProgressDialog(this, false).show()
    }

}
