/*
 * Moves coin between the user's account and one game platform, then shows the new balances. The
 * platform list, the selected platform's balance and the account balance are filled by two
 * separate requests in refresh. The up and down buttons call transfer, which sends the chosen
 * amount for the selected platform. A successful transfer calls refresh again, so both balances
 * are reloaded. The games list and the adapter's selection are shared by showGame and transfer,
 * and both read the platform through adapter.selection.
 */
package com.talviren.ttzclib.module.gamek3.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.utils.StringUtils
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.Balance
import com.talviren.ttzclib.entity.gamek3.LotteryGameBalance
import com.talviren.ttzclib.http.BaseObserver
import com.talviren.ttzclib.http.HttpHelper
import com.talviren.ttzclib.module.account.UserAccountSupport
import com.talviren.ttzclib.module.gamek3.adapter.ChoiceAdapter
import com.talviren.ttzclib.module.gamek3.adapter.ScoreChangeAdapter
import com.talviren.ttzclib.module.gamek3.api.K3GameApi
import kotlinx.android.synthetic.main.activity_score_change.*

/**
 * Quota transfer: the platforms with the user's coin on each (refreshBalance), the chosen amount moved from the
 * account into the chosen platform (upScore) or back (downScore), then both balances anew.
 */
class ScoreChangeActivity : BaseActivity() {
    // One API proxy is created per activity and is used by every request on this screen.
    private val api = HttpHelper.create(K3GameApi::class.java)
    // This list is the backing list of adapter; refresh changes it in place, so the adapter keeps
    // reading the same instance.
    private val games = ArrayList<LotteryGameBalance>()
    // These are the fixed amounts offered in the grid; the chosen string is sent to upScore or
    // downScore exactly as written.
    private val amounts = arrayListOf("10", "30", "50", "100", "500", "1000")
    // This starts at the first choice, "10", so a transfer made before any tap on the grid sends
    // that amount.
    private var amount = amounts[0]
    // This is assigned in onCreate before refresh runs, and both refresh callbacks and showGame
    // read it.
    private lateinit var adapter: ScoreChangeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score_change)
        titleBar.setTitleText("额度转换")
        adapter = ScoreChangeAdapter(this, games)
        // The tapped bean is ignored; showGame finds the platform again through adapter.selection.
        adapter.listener = object : ScoreChangeAdapter.OnSelectListener {
            override fun select(bean: LotteryGameBalance) {
                showGame()
            }
        }
        rvGames.layoutManager = LinearLayoutManager(this)
        rvGames.adapter = adapter
        val choices = ChoiceAdapter(this, amounts)
        choices.listener = object : ChoiceAdapter.OnSelectListener {
            override fun select(bean: String) {
                amount = bean
            }
        }
        // Three columns put the six amounts into two rows of three.
        rvChoices.layoutManager = GridLayoutManager(this, 3)
        rvChoices.adapter = choices
        btnUp.click { transfer(true) }
        btnDown.click { transfer(false) }
        // This first refresh fills the platform list and the account balance when the screen
        // opens.
        refresh()
    }

    // The two requests run independently, so either one may finish first. Both are bound to
    // DESTROY, so neither callback runs after the activity is destroyed.
    private fun refresh() {
        api.refreshBalance()
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<ArrayList<LotteryGameBalance>>() {
                    override fun onHandlerSuccess(value: ArrayList<LotteryGameBalance>) {
                        // Clearing and then adding keeps the list instance that the adapter holds.
                        games.clear()
                        games.addAll(value)
                        adapter.notifyDataSetChanged()
                        // This runs after the list is replaced, so the selected platform's balance
                        // is redrawn from the new data.
                        showGame()
                    }
                })
        api.getBalance()
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<Balance>() {
                    override fun onHandlerSuccess(value: Balance) {
                        // The coin is stored in UserAccountSupport, and the text view is updated
                        // from the same value.
                        UserAccountSupport.setBalance(value.coin)
                        tvBalance.text = "账户余额：" + StringUtils.formatMoney(value.coin)
                    }
                })
    }

    private fun showGame() {
        // When the selection is outside the list, for example while the list is still empty, the
        // method returns and leaves the text as it is.
        val game = games.getOrNull(adapter.selection) ?: return
        tvGameBalance.text = game.title + "余额：" + StringUtils.formatMoney(game.coin)
    }

    private fun transfer(up: Boolean) {
        // With no valid selection, no request is sent. The amount is not compared with any balance
        // here.
        val game = games.getOrNull(adapter.selection) ?: return
        (if (up) api.upScore(game.game_id, amount) else api.downScore(game.game_id, amount))
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<String>(this, true) {
                    override fun onHandlerSuccess(value: String) {
                        // A success reloads both lists rather than changing the shown numbers
                        // locally.
                        refresh()
                    }
                })
    }
}
