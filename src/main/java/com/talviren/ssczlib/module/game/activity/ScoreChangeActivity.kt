/*
 * Moves balance between the user's main balance and game accounts, and shows the main balance in
 * the title. The screen needs a login: if none exists at creation, it launches LoginActivity and
 * closes itself if the user comes back still logged out. Each row from DataUtils.getPokerList
 * reports its service, direction, amount and position through the adapter listener. doGameScore
 * sends that request and, on success, adjusts the locally held SszUserSupport.memoryBalance and
 * refreshes both the row and the title.
 */
package com.talviren.ssczlib.module.game.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.GameApi
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.game.adapter.ScoreChangeAdapter
import com.talviren.ssczlib.module.game.utils.DataUtils
import com.talviren.ssczlib.module.usercenter.activity.LoginActivity
import com.talviren.ssczlib.utils.SszUserSupport

/**
 * 额度转换
 */
class ScoreChangeActivity : BaseActivity() {
    lateinit var adapter: ScoreChangeAdapter
    /**
     * Request code for LoginActivity, checked in onActivityResult.
     */
    private val codeLogin = 10000
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_score_change)
        if (!SszUserSupport.isLogin()) {
            LoginActivity.startActivityForResult(this, codeLogin)
        } else {
            refreshTitleBalance()

        }

        // The list is built whether or not the user is logged in; only the title waits for login.
        findViewById<RecyclerView>(R.id.scoreRecyclerView).layoutManager = LinearLayoutManager(this)
        adapter = ScoreChangeAdapter(this, DataUtils.getPokerList())
        findViewById<RecyclerView>(R.id.scoreRecyclerView).adapter = adapter
        adapter.listener = object : ScoreChangeAdapter.ButtonListener {
            override fun upOrDownClick(service: String, type: String, coin: String, position: Int) {
                doGameScore(service,type, coin, position)
            }
        }
    }

    internal fun refreshTitleBalance() {
        // The figure comes from memoryBalance as held in SszUserSupport, so it shows whatever the
        // last local update left there.
        findViewById<CommonTitleBar>(R.id.tvTitleText).setTitleText("额度转换(余额：${StringUtils.formatMoney(SszUserSupport.memoryBalance)}元)")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ScoreChangeActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onStop() {
        super.onStop()
    }

    private fun doGameScore(service:String,type: String, score: String, position: Int) {
        var amount = 0f
        // The amount is parsed before any request is made: "100" gives 100f, while text that is
        // not a number shows 输入异常 and sends nothing.
        try {
            amount = score.toFloat()
        } catch (e: Exception) {
            ToastUtils.showToast("输入异常")
            return
        }
        HttpHelper.create(GameApi::class.java).doGameScore2(service,type, amount)
            .compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<Any>(this, true) {
                override fun onHandlerSuccess(value: Any) {
                    // "in" takes the amount out of the main balance and any other type adds it
                    // back, so 500 with 100 moved in leaves 400.
                    if (type == "in") {
                        ToastUtils.showToast("上分成功")
                        SszUserSupport.memoryBalance = SszUserSupport.memoryBalance-amount
                    } else {
                        ToastUtils.showToast("退分成功")
                        SszUserSupport.memoryBalance = SszUserSupport.memoryBalance+amount
                    }
                    // The row at position is refreshed for that service, and then the title picks
                    // up the new main balance.
                    adapter.refreshBalance(service,position)
                    refreshTitleBalance()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the login request is handled here; if the user is still logged out, the screen is
        // finished.
        if (requestCode == codeLogin) {
            if (SszUserSupport.isLogin()) {
                refreshTitleBalance()
            } else {
                finish()
            }
        }
    }
}
