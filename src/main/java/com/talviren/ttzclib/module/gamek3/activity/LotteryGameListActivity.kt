/*
 * Shows the games of a LotteryGameBean, passed in by the start helper, in a three-column grid and
 * opens the chosen one in QipaiWebActivity. A tap goes straight to the game when a user is logged
 * in. Otherwise the id is kept in choosedId and the login screen is launched, and onActivityResult
 * opens that game once login returns with a logged-in user. Each time the game screen returns, a
 * logout request is sent, bound to this activity's lifecycle until DESTROY.
 */
package com.talviren.ttzclib.module.gamek3.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.DataBean
import com.talviren.ttzclib.entity.gamek3.LotteryGameBean
import com.talviren.ttzclib.http.HttpHelper
import com.talviren.ttzclib.module.account.UserAccountSupport
import com.talviren.ttzclib.module.gamek3.adapter.SecondGameAdapter
import com.talviren.ttzclib.module.gamek3.utils.ACONST
import com.talviren.ttzclib.module.gamepk.activity.QipaiWebActivity
import com.talviren.ttzclib.module.gamepk.api.QipaiApi
import com.talviren.ttzclib.module.usercenter.activity.LoginActivity
import kotlinx.android.synthetic.main.activity_k3_game_list.*

class LotteryGameListActivity : BaseActivity() {
    lateinit var adapter: SecondGameAdapter
    var gameBean: LotteryGameBean? = null
    // Request codes for startActivityForResult; onActivityResult tells a return from the game
    // screen (codePoker) from a return from the login screen (codeLogin) by these values.
    private val codePoker: Int = 10000
    private val codeLogin: Int = 10001

    val list = ArrayList<DataBean>()
    // Id of the game tapped while logged out; while it is empty, a login result opens nothing.
    var choosedId = ""

    companion object {
        fun start(context: Context, gameBean: LotteryGameBean) {
            val starter = Intent(context, LotteryGameListActivity::class.java)
            // Stored under the key "gameBean", the same key onCreate reads back.
            starter.putExtra("gameBean", gameBean)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_k3_game_list)

        btnBack.click { finish() }

        gameBean = intent.getParcelableExtra("gameBean") as LotteryGameBean

        gameBean ?: return

        list.clear()
        // The adapter is given this same list instance, so it is filled before the adapter is
        // built.
        list.addAll(gameBean!!.data)

        tvTitle.text = gameBean!!.title

        gameRecyclerView.layoutManager = GridLayoutManager(this, 3)
        adapter = SecondGameAdapter(this, list, gameBean!!.game_id)
        adapter.listener = object : SecondGameAdapter.ChooseListener {
            override fun click(id: String) {
                // Login is checked at tap time, so if the session ends while this screen is open,
                // the next tap goes through login.
                if (UserAccountSupport.isLogin()) {
                    startActivityForResult(Intent(this@LotteryGameListActivity, QipaiWebActivity::class.java).putExtra("id", id), codePoker)
                } else {
                    choosedId = id
                    LoginActivity.startActivityForResult(this@LotteryGameListActivity, codeLogin)
                }
            }

        }
        gameRecyclerView.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (codePoker == requestCode) {
            //============重要================
            //开彩当前activity重新需要登出真人的session
            //=================================
            ACONST.log("===执行登出====" + "onActivityResult == " + requestCode)
            // Both subscribe handlers are empty, so the call's success or failure changes nothing
            // on this screen; bindUntilEvent disposes it if the activity is destroyed first.
            HttpHelper.create(QipaiApi::class.java).doqipaiLogout()
                    .compose(RxSchedulers.io_main())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({
                    }, {
                    })

        } else if (codeLogin == requestCode && UserAccountSupport.isLogin() && !TextUtils.isEmpty(choosedId)) {
            // Logged in now: open the game that was chosen before login
            startActivityForResult(Intent(this, QipaiWebActivity::class.java).putExtra("id", choosedId), codePoker)
        }

    }
}
