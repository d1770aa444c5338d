/*
 * Shows a three-column grid of games for the service passed in by start, and opens the chosen game
 * in QipaiWebActivity. onCreate sets up the grid over a shared list and starts the network load.
 * That load fills the list only when the response contains games. A tap stores the game id in cid,
 * and if no user is logged in it first starts LoginActivity for a result. onActivityResult then
 * opens that stored game once the user is logged in.
 */
package com.talviren.ssczlib.module.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.GameApi
import com.talviren.ssczlib.entity.PokerGameResponse
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.game.adapter.PokerGameAdapter
import com.talviren.ssczlib.module.usercenter.activity.LoginActivity
import com.talviren.ssczlib.utils.SszUserSupport

class PokerListActivity : BaseActivity() {
    lateinit var adapter: PokerGameAdapter
    /**
     * Request code sent to LoginActivity and matched in onActivityResult.
     */
    private val codeLogin = 10000
    /**
     * The adapter reads this same list, so refresh changes it in place and then notifies the
     * adapter.
     */
    val list = arrayListOf<PokerGameResponse.PokerBean>()
    override fun titleLeftBtnClick(view: View) {
        super.titleLeftBtnClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_poker_list)
        findViewById<CommonTitleBar>(R.id.pokerTitle).setTitleText(intent.getStringExtra("name"))
        // The service extra must be present, as start puts it, because service is a non-null
        // String.
        service = intent.getStringExtra("service")

        findViewById<RecyclerView>(R.id.pokerRecyclerView).layoutManager = GridLayoutManager(this, 3)
        adapter = PokerGameAdapter(this, list)
        findViewById<RecyclerView>(R.id.pokerRecyclerView).adapter = adapter
        adapter.setListener(object : PokerGameAdapter.ChooseListener {
            override fun click(id: String) {
                // Kept so the game can still be opened after the login screen returns.
                this@PokerListActivity.cid = id
                if (SszUserSupport.isLogin()) {
                    QipaiWebActivity.start(this@PokerListActivity, service, id)
                } else {
                    LoginActivity.startActivityForResult(this@PokerListActivity, codeLogin)
                }
            }
        })

        loadData()
    }

    /**
     * These initializers run when the activity is constructed, so both fields hold "" before
     * onCreate assigns them.
     */
    var service = ""
    var cid = ""

    private fun loadData() {
        // The subscription is tied to ActivityEvent.DESTROY, so a late response does not reach a
        // destroyed activity.
        HttpHelper.create(GameApi::class.java).getPokerList(service).compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<PokerGameResponse>() {
                override fun onHandlerSuccess(value: PokerGameResponse) {
                    refresh(value)

                }
            })
    }

    private fun refresh(result: PokerGameResponse) {
        // A null or empty game list keeps the games already shown.
        if (result.games != null && result.games.isNotEmpty()) {
            list.clear()
            list.addAll(result.games)
            adapter.notifyDataSetChanged()
        }

    }

    companion object {
        fun start(context: Context, service: String, name: String) {
            context.startActivity(Intent(context, PokerListActivity::class.java).putExtra("service", service).putExtra("name", name))
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; the login state alone decides whether the pending game opens.
        if (codeLogin == requestCode) {
            if (SszUserSupport.isLogin()) {
                QipaiWebActivity.start(this, service, cid)
            }
        }

    }
}
