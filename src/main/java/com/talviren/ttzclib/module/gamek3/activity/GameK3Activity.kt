/*
 * Drives one bet screen through a single K3GameApi: the game data by type, the open period and the
 * bet, each on io_main and dropped at DESTROY. Chosen plays collect in playItemMaps, which is
 * handed to GameOddsFragment. The activity counts that map for the label and flattens it for the
 * bet. A bet sends whatever number holds, so one placed before loadPeriod answers goes out with
 * the initial value.
 */
package com.talviren.ttzclib.module.gamek3.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.google.gson.Gson
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.K3GameResponce
import com.talviren.ttzclib.entity.gamek3.K3NewLotteryResponce
import com.talviren.ttzclib.entity.gamek3.K3PlayGameResponce
import com.talviren.ttzclib.http.BaseObserver
import com.talviren.ttzclib.http.HttpHelper
import com.talviren.ttzclib.module.account.UserAccountSupport
import com.talviren.ttzclib.module.gamek3.adapter.odds.interfaces.SingleSelectListener
import com.talviren.ttzclib.module.gamek3.api.K3GameApi
import com.talviren.ttzclib.module.gamek3.fragment.GameOddsFragment
import kotlinx.android.synthetic.main.activity_game_k3.*

/**
 * A lottery game (intent: id, type, title): the menus of its type on the left, the odds of the chosen one in a
 * GameOddsFragment, the period open for bets, and a bet of the amount on each pick, after which the balance shows.
 */
class GameK3Activity : BaseActivity() {
    private val api = HttpHelper.create(K3GameApi::class.java)
    // Summed, the value list sizes give the pick count; flattened, the values are the bet.
    private val playItemMaps = HashMap<String, ArrayList<K3GameResponce.Menu.MenuItem.MenuItemPlay>>()
    // Stays null until data with at least one menu arrives; a successful bet clears the picks
    // through it.
    private var odds: GameOddsFragment? = null
    private var number = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_k3)
        titleBar.setTitleText(intent.getStringExtra("title"))
        tvBalance.text = "余额：" + StringUtils.formatMoney(UserAccountSupport.getBalance())
        val type = intent.getIntExtra("type", 0)
        // A Context plus true makes BaseObserver show a progress dialog until the menus arrive.
        api.getGameData(type)
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<K3GameResponce>(this, true) {
                    override fun onHandlerSuccess(value: K3GameResponce) {
                        showMenus(value.menu, type)
                    }
                })
        loadPeriod(type)
        btnBet.click { bet(type) }
    }

    private fun showMenus(menus: List<K3GameResponce.Menu>, type: Int) {
        if (menus.isEmpty()) return
        // Opens on menu 0 at index 0 and receives playItemMaps, the same map this screen counts
        // and bets from.
        val fragment = GameOddsFragment.newInstance(menus[0], type, 0, playItemMaps) as GameOddsFragment
        fragment.setSelectListener(object : SingleSelectListener {
            override fun select(itemTitle: String, item: K3GameResponce.Menu.MenuItem.MenuItemPlay, selected: Boolean) {
                // Recounts across all menus rather than using selected: 2 picks under one title
                // and 3 under another show 已选5注.
                tvPicked.text = "已选${playItemMaps.values.sumBy { it.size }}注"
            }
        })
        supportFragmentManager.beginTransaction().replace(R.id.flOdds, fragment).commit()
        odds = fragment
        // Each menu row reloads the one fragment with a copy of that menu's played items and its
        // index, rather than adding fragments.
        menus.forEachIndexed { i, menu ->
            llMenus.addView(TextView(this).apply {
                text = menu.title
                setPadding(24, 24, 24, 24)
                click { fragment.refreshNewData(ArrayList(menu.played), type, i) }
            })
        }
    }

    private fun loadPeriod(type: Int) {
        api.getNewLottery(type)
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<K3NewLotteryResponce>() {
                    override fun onHandlerSuccess(value: K3NewLotteryResponce) {
                        number = value.number
                        tvPeriod.text = "第${number}期"
                    }
                })
    }

    private fun bet(type: Int) {
        // Every pick becomes an {id, money} entry with the same typed amount, so 3 picks at 10
        // send three entries of 10.
        val picks = playItemMaps.values.flatten()
        val money = etMoney.text.toString()
        // Checks run in order. Text that is not a number reads as 0.0, so "abc" stops here like
        // "-5", while "10" passes.
        when {
            picks.isEmpty() -> ToastUtils.showToast("请选择投注内容")
            (money.toDoubleOrNull() ?: 0.0) <= 0 -> ToastUtils.showToast("请输入金额")
            else -> api.playGame(intent.getIntExtra("id", 0), number, Gson().toJson(picks.map { mapOf("id" to it.id, "money" to money) }))
                    .compose(RxSchedulers.io_main())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(object : BaseObserver<K3PlayGameResponce>(this, true) {
                        // The returned coin also becomes UserAccountSupport's balance, so a screen
                        // opened later starts from it, as onCreate here does.
                        override fun onHandlerSuccess(value: K3PlayGameResponce) {
                            ToastUtils.showToast("投注成功")
                            UserAccountSupport.setBalance(value.coin)
                            tvBalance.text = "余额：" + StringUtils.formatMoney(value.coin)
                            odds?.clear()
                            tvPicked.text = "已选0注"
                        }

                        // BaseObserver calls onFinal after an error as well as after completion,
                        // so the period refreshes whether or not the bet went through.
                        override fun onFinal() {
                            loadPeriod(type)
                        }
                    })
        }
    }

    companion object {
        /**
         * onCreate reads type and title and bet reads id; a missing int falls back to 0.
         */
        fun start(context: Context, id: Int, type: Int, title: String) {
            context.startActivity(Intent(context, GameK3Activity::class.java).putExtra("id", id).putExtra("type", type).putExtra("title", title))
        }
    }
}
