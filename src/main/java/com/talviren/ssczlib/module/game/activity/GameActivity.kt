/*
 * Builds its menu tabs from the server's game items and shows each menu either as a
 * GameItemsOneFragment or, for special-type groups, as a three-column grid. It keeps the open
 * period and a second-by-second countdown that fetches the period again when it runs out. A bet
 * collects the item of every pick in both pick maps, sends them with the typed stake and the
 * current period, and on success stores the new balance and clears both maps and every menu's
 * selection. The period and seconds fields are shared between loadPeriod, the countdown and bet.
 */
package com.talviren.ssczlib.module.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.RadioButton

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.GameApi
import com.talviren.ssczlib.entity.GameItemsResponse
import com.talviren.ssczlib.entity.GameNextResultResponse
import com.talviren.ssczlib.entity.GamePlayToServiceResponse
import com.talviren.ssczlib.entity.GameResultResponse
import com.talviren.ssczlib.entity.HttpRootResult
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.game.adapter.game.Game6HTypeAdapter
import com.talviren.ssczlib.module.game.fragment.ChatRoomFragment
import com.talviren.ssczlib.module.game.fragment.GameItemsOneFragment
import com.talviren.ssczlib.module.game.listener.Item6hSelectListener
import com.talviren.ssczlib.module.game.listener.ItemSelectChangeListener
import com.talviren.ssczlib.module.game.utils.Sconst
import com.talviren.ssczlib.module.usercenter.activity.BettingRecordActivity
import com.talviren.ssczlib.module.usercenter.activity.GameRulesActivity
import com.talviren.ssczlib.utils.SszUserSupport
import kotlinx.android.synthetic.main.s_activity_game.*

/**
 * The lottery game screen: one tab per betting menu (a GameItemsOneFragment, whose adapters keep the picks in
 * Sconst.playItemMaps), the period open for bets with its countdown, the last draw, the stake and the bet (one item per
 * pick; success clears the picks), a chat tab, and links to the rules and the game's betting records. In the hk
 * category a group whose items carry their odds in description is a group of special types, picked one per group
 * through Game6HTypeAdapter into playItem6HMap by "position@group@item@title".
 */
class GameActivity : BaseActivity() {
    private val api by lazy { HttpHelper.create(GameApi::class.java) }
    // Extras are read on first use, after the activity has its intent; game is sent with every
    // GameApi call here.
    private val game by lazy { intent.getStringExtra(EXTRA_GAME) }
    private val category by lazy { intent.getStringExtra(EXTRA_CATEGORY) }
    private var menus: List<GameItemsResponse.Menu> = emptyList()
    // Special-type picks live only in the keys, shaped "position@group@item@title"; the list
    // values stay empty and bet reads just the keys.
    private val playItem6HMap = HashMap<String, ArrayList<GameItemsResponse.OptionBean>>()
    // Set by loadPeriod and sent with each bet.
    private var period = ""
    // Remaining seconds of the open period, counted down once per second by countdown.
    private var seconds = 0

    // Keeps Sconst.playItemMaps in step with the menu fragments: a selection appends the item
    // under its title, a deselection removes every entry with the same item and title.
    private val picks = object : ItemSelectChangeListener {
        override fun selectChange(itemTitle: String, item: GameItemsResponse.ItemsBean, selected: Boolean) {
            val list = Sconst.playItemMaps.getOrPut(itemTitle) { ArrayList() }
            if (selected) list.add(item) else list.removeAll { it.item == item.item && it.title == item.title }
            // getOrPut creates a list even on a deselection, so an emptied list is dropped here
            // and the map holds only titles that still have picks.
            if (list.isEmpty()) Sconst.playItemMaps.remove(itemTitle)
        }
    }

    private val countdown = object : Runnable {
        override fun run() {
            // Decrements before checking, so when the count reaches 0 the next period is fetched
            // instead of posting again.
            if (--seconds <= 0) return loadPeriod()
            // Example: 90 seconds shows "01:30"; 3725 shows "62:05", since minutes are not capped
            // at 59.
            tvPeriod.text = getString(R.string.s_game_period, period, String.format("%02d:%02d", seconds / 60, seconds % 60))
            // Reposts itself on the view's handler, making a one-second loop that onDestroy and
            // loadPeriod stop.
            tvPeriod.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_game)
        titleBar.setTitleText(intent.getStringExtra(EXTRA_NAME))
        // The pick map is shared through Sconst, so picks left by an earlier game screen are
        // cleared before this one starts.
        Sconst.playItemMaps.clear()
        tvGameBalance.text = getString(R.string.s_mine_balance, StringUtils.formatMoney(SszUserSupport.getMemoryBalance()))
        tvRecord.click { BettingRecordActivity.start(this, game, intent.getStringExtra(EXTRA_NAME)) }
        tvTabBet.click { showChat(false) }
        tvTabChat.click { showChat(true) }
        // Turns the checked button id into its child index, which is also its index in menus.
        rgMenus.setOnCheckedChangeListener { group, id -> showMenu(group.indexOfChild(group.findViewById(id))) }
        btnBet.click { bet() }
        api.getGameItems(game).compose(RxSchedulers.io_main()).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<GameItemsResponse>() {
                override fun onHandlerSuccess(value: GameItemsResponse) {
                    menus = value.menus
                    // One button per menu in list order, so a button's child index is its menu
                    // index; checking the first one afterwards fires the listener and opens menu
                    // 0.
                    for (menu in menus) rgMenus.addView(RadioButton(this@GameActivity).apply { text = menu.title })
                    (rgMenus.getChildAt(0) as? RadioButton)?.isChecked = true
                }
            })
        // Runs alongside the items request; neither waits for the other.
        loadPeriod()
    }

    override fun onDestroy() {
        // Stops the countdown loop so it does not touch views after the screen is gone.
        tvPeriod.removeCallbacks(countdown)
        super.onDestroy()
    }

    override fun titleRightBtnClick(view: View) {
        GameRulesActivity.start(this, game)
    }

    /** The period open for bets and its countdown, then the last draw. */
    private fun loadPeriod() {
        api.getGameNextResult(game).compose(RxSchedulers.io_main()).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<GameNextResultResponse>() {
                override fun onHandlerSuccess(value: GameNextResultResponse) {
                    period = value.period
                    // One is added because run decrements before showing: a server value of 90
                    // becomes 91 and the first run shows 01:30.
                    seconds = value.seconds + 1
                    // Drops any pending tick first so repeated loads never leave two countdown
                    // loops running.
                    tvPeriod.removeCallbacks(countdown)
                    countdown.run()
                }
            })
        api.getGameResult(game, "").compose(RxSchedulers.io_main()).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<GameResultResponse>() {
                override fun onHandlerSuccess(value: GameResultResponse) {
                    tvLastResult.text = getString(R.string.s_game_last_result, value.period, value.result)
                }
            })
    }

    private fun showChat(chat: Boolean) {
        // The bet area and the chat area are shown one at a time.
        llBet.visibility = if (chat) View.GONE else View.VISIBLE
        flChat.visibility = if (chat) View.VISIBLE else View.GONE
        // The chat fragment is added once under the tag "chat" and only shown or hidden
        // afterwards.
        if (chat && supportFragmentManager.findFragmentByTag("chat") == null) {
            supportFragmentManager.beginTransaction().add(R.id.flChat, ChatRoomFragment(), "chat").commit()
        }
    }

    private fun showMenu(position: Int) {
        val menu = menus[position]
        // A special-type menu needs the hk category and a non-empty description on every item of
        // its first group; a first group with no items also passes, since all is true on an empty
        // list.
        val types = category == "hk" && menu.groups[0].items.all { !it.description.isNullOrEmpty() }
        rvTypes.visibility = if (types) View.VISIBLE else View.GONE
        flMenu.visibility = if (types) View.GONE else View.VISIBLE
        if (types) {
            rvTypes.layoutManager = GridLayoutManager(this, 3)
            rvTypes.adapter = Game6HTypeAdapter(this, menu.groups[0], playItem6HMap).apply {
                item6hSelectListener = object : Item6hSelectListener {
                    override fun selectItem(item: GameItemsResponse.ItemsBean, selected: Boolean) {
                        // Example: menu 1, group "G" and item "05" titled "T" give the key
                        // "1@G@05@T"; removing every key with the prefix "1@G@" first keeps at
                        // most one pick per group.
                        val group = "$position@${menu.groups[0].group}@"
                        playItem6HMap.keys.removeAll { it.startsWith(group) }
                        // A deselection only removes, leaving that group with no pick.
                        if (selected) playItem6HMap["$group${item.item}@${item.title}"] = ArrayList()
                    }
                }
            }
            // Returns before any fragment work, so the menu fragments stay hidden behind flMenu.
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Hides every menu fragment; the chat fragment is not of this type and is left alone.
        supportFragmentManager.fragments.filter { it is GameItemsOneFragment }.forEach { transaction.hide(it) }
        // A menu's fragment is reused by its tag "menuN"; a new one gets the picks listener and is
        // added once.
        val fragment = supportFragmentManager.findFragmentByTag("menu$position")
            ?: GameItemsOneFragment.newInstance(menu, category, position).also {
                it.itemChoiceChangeListener = picks
                transaction.add(R.id.flMenu, it, "menu$position")
            }
        // Shows the chosen fragment in the same transaction that hid the others.
        transaction.show(fragment).commit()
    }

    private fun bet() {
        val items = ArrayList<String>()
        // Every item of every non-empty pick list goes into the bet.
        Sconst.playItemMaps.values.forEach { list -> list.mapTo(items) { it.item } }
        // Index 2 of the split key is the item: "1@G@05@T" gives "05".
        playItem6HMap.keys.mapTo(items) { it.split("@")[2] }
        val money = etMoney.text.toString()
        // An empty stake stops the bet with a toast; any other text is sent unchanged.
        if (money.isEmpty()) return ToastUtils.showToast(getString(R.string.s_game_input_coin))
        // Built with this screen and true, the observer shows a progress dialog until the answer.
        api.playGameToService(game, period, items, money).compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<GamePlayToServiceResponse>(this, true) {
                // Shows the server's message on success too, then lets the base class pass the
                // data on.
                override fun onSuccessNext(value: HttpRootResult<GamePlayToServiceResponse>) {
                    ToastUtils.showToast(value.msg)
                    super.onSuccessNext(value)
                }

                override fun onHandlerSuccess(value: GamePlayToServiceResponse) {
                    // Stored in memory so screens that read the remembered balance see the new
                    // value.
                    SszUserSupport.setMemoryBalance(value.balance)
                    tvGameBalance.text = getString(R.string.s_mine_balance, StringUtils.formatMoney(value.balance))
                    Sconst.playItemMaps.clear()
                    playItem6HMap.clear()
                    // Each menu fragment clears its own selection to match the cleared maps.
                    supportFragmentManager.fragments.forEach { (it as? GameItemsOneFragment)?.clear() }
                    // The grid reads playItem6HMap when binding, so redrawing it shows the cleared
                    // picks.
                    rvTypes.adapter?.notifyDataSetChanged()
                }
            })
    }

    companion object {
        private const val EXTRA_GAME = "game"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_CATEGORY = "category"

        /**
         * The three extras set here are the ones the lazy fields and the title read.
         */
        fun start(context: Context, game: String, name: String, category: String) {
            context.startActivity(Intent(context, GameActivity::class.java)
                .putExtra(EXTRA_GAME, game).putExtra(EXTRA_NAME, name).putExtra(EXTRA_CATEGORY, category))
        }
    }
}
