package com.talviren.ttzclib.module.gamepk.activity

import android.os.Bundle
import android.webkit.WebViewClient

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.ttzclib.R
import com.talviren.ttzclib.http.BaseObserver
import com.talviren.ttzclib.http.HttpHelper
import com.talviren.ttzclib.module.gamepk.api.QipaiApi
import kotlinx.android.synthetic.main.t_activity_qipai_web.*

/**
 * A chess game's web page (intent: id, the platform's game id; without it the server's default platform): the game
 * login answers the page's URL, which the WebView shows. Back returns to the caller, which logs the game out.
 */
class QipaiWebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_qipai_web)
        titleBar.setTitleText("棋牌游戏")
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        HttpHelper.create(QipaiApi::class.java).doqipaiLogin(intent.getStringExtra("id"))
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<String>(this, true) {
                    override fun onHandlerSuccess(value: String) {
                        webView.loadUrl(value)
                    }
                })
    }
}
