/*
 * Shows a paged list of betting records for one chosen day and game, plus a header row and a bold
 * totals row taken from the same response. Changing the day, picking a game from the popup or
 * pressing search stores the new filter and puts the refresh view into its refreshing state. The
 * refresh view's refresh and load-more callbacks call loadData, which sends the shared page
 * counter, day and game id. Each successful response also resets how many past days the date
 * picker offers. The game list for the popup is fetched once on creation, and the popup is built
 * only after it arrives.
 */
package com.talviren.ssczlib.module.usercenter.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.kotlin.screenHeight
import com.talviren.commonlib.utils.DateUtils
import com.talviren.commonlib.weight.recycleview.OnRvItemClickListener
import com.talviren.commonlib.weight.recycleview.RvItemClickSupport
import com.talviren.commonlib.weight.refreshview.CustomRefreshView
import com.talviren.commonlib.weight.datepicker.CustomDatePicker
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.LotteryHistoryApi
import com.talviren.ssczlib.api.UserCenterApi
import com.talviren.ssczlib.entity.BettingRecordReq
import com.talviren.ssczlib.entity.BettingRecordResp
import com.talviren.ssczlib.entity.GameCategoryResponse
import com.talviren.ssczlib.entity.PageBean
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.usercenter.adapter.BettingRecordAdapter
import com.talviren.ssczlib.module.usercenter.adapter.BettingRecordTicketTypeAdapter

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class BettingRecordActivity : BaseActivity() {
    private lateinit var mAdapter: BettingRecordAdapter
    /**
     * Rows shown by mAdapter; the same list instance is handed to the adapter, so it is changed in
     * place and then followed by notifyDataSetChanged.
     */
    private val mData = ArrayList<BettingRecordResp.BetLogBean.HeaderBean>()
    /**
     * Stays null when the activity is started without extras and no game has been picked, and is
     * then sent as-is in the request.
     */
    private var mCurrentGameId: String? = null
    private lateinit var mTicketAdapter: BettingRecordTicketTypeAdapter
    private val mTicketTypeList = arrayListOf<GameCategoryResponse.CategoryBean.GamesBean>()
    private var mCurrentSelectorDay = DateUtils.getCurrentDateTime("yyyy-MM-dd")
    private val mApi = HttpHelper.create(UserCenterApi::class.java)
    /**
     * Page number starts at 1 with page size 20; loadData resets it on refresh and advances it
     * after each successful response.
     */
    private val mPageBean = PageBean(1, 20)
    /**
     * Number of days the picker may reach back, counting today; replaced from each response's day
     * count.
     */
    private var mSelectorRange = 5

    companion object {
        private const val EXTRA_GAME: String = "type"
        private const val EXTRA_NAME: String = "name"

        /**
         * Opens the screen with no preset game, so the title falls back to the default label and
         * the game id stays null.
         */
        fun start(context: Context) {
            val intent = Intent(context, BettingRecordActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Both extras are read back in initUi: game becomes the request's game id and name becomes
         * the title text.
         */
        fun start(context: Context, game: String, name: String) {
            val intent = Intent(context, BettingRecordActivity::class.java)
            intent.putExtra(EXTRA_GAME, game)
            intent.putExtra(EXTRA_NAME, name)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_betting_record)
        initUi()
    }

    private fun initUi() {
        findViewById<TextView>(R.id.tvSelectDay).text = mCurrentSelectorDay
        findViewById<View>(R.id.topLayout).setBackgroundResource(R.color.windowBg)
        findViewById<View>(R.id.sumLayout).setBackgroundResource(R.color.windowBg)
        findViewById<CustomRefreshView>(R.id.crvContent).setEmptyView("暂无投注记录")
        mAdapter = BettingRecordAdapter(this, mData)
        findViewById<CustomRefreshView>(R.id.crvContent).setAdapter(mAdapter)

        findViewById<CustomRefreshView>(R.id.crvContent).setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            override fun onRefresh() {
                loadData(true)
            }

            override fun onLoadMore() {
                loadData(false)
            }
        })
        // The extras are read before the refreshing state is set below, so the first request
        // already uses the preset game.
        findViewById<TextView>(R.id.tvTicketType).text = intent?.extras?.getString(EXTRA_NAME) ?: "北京赛车"
        mCurrentGameId = intent?.extras?.getString(EXTRA_GAME)
        // In each place in this file, the filters are stored before setRefreshing(true), so any
        // load reached through onRefresh reads the current values.
        findViewById<CustomRefreshView>(R.id.crvContent).setRefreshing(true)

        HttpHelper.create(LotteryHistoryApi::class.java)
                .loadLotteryTitle()
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<GameCategoryResponse>() {
                    override fun onHandlerSuccess(value: GameCategoryResponse) {
                        // Flattens the games of every category into one list; a null or empty
                        // categories leaves the list empty.
                        value.categories?.let {
                            if (it.isNotEmpty()) {
                                for (bean in value.categories) {
                                    mTicketTypeList.addAll(bean.games)
                                }
                            }
                        }
                        // Runs even when no games arrived, so mTicketAdapter and mPop always exist
                        // once this call succeeds; the click handler on tvTicketType relies on the
                        // non-empty list to know that.
                        initPopWindow()
                        mTicketAdapter.notifyDataSetChanged()
                    }
                })

        findViewById<TextView>(R.id.tvSelectDay).click {
            val now = DateUtils.getCurrentDateTime("yyyy-MM-dd HH:mm")
            // The range counts today, so the start is mSelectorRange - 1 days back: with the
            // default 5 the picker spans from four days ago up to now.
            val before = DateUtils.getDateOfDay(-(mSelectorRange - 1), "yyyy-MM-dd HH:mm")

            CustomDatePicker(this, CustomDatePicker.ResultHandler { time ->
                mCurrentSelectorDay = time.split(" ")[0]
                findViewById<TextView>(R.id.tvSelectDay).text = mCurrentSelectorDay
                findViewById<CustomRefreshView>(R.id.crvContent).setRefreshing(true)
            }, before, now).showSpecificTime(false) .setIsLoop(false).show(mCurrentSelectorDay)
        }

        // throttleFirst lets the first click through and drops further clicks in the next 2
        // seconds, so repeated taps start one refresh.
        val disposable = RxView.clicks(findViewById<Button>(R.id.btnSearch)).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
            findViewById<CustomRefreshView>(R.id.crvContent).setRefreshing(true)
        }
        addToManaged(disposable)

        findViewById<TextView>(R.id.tvTicketType).click {
            // Also keeps showPopWindow from touching mPop before initPopWindow has created it.
            if (mTicketTypeList.isNotEmpty()) showPopWindow()
        }
    }

    /**
     * Refresh restarts at page 1 and replaces the rows; load-more sends the current page and
     * appends its rows.
     */
    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            mPageBean.page = 1
        }
        mApi.loadBettingRecord(BettingRecordReq(mPageBean, mCurrentSelectorDay, mCurrentGameId))
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<BettingRecordResp>() {
                    override fun onHandlerSuccess(value: BettingRecordResp) {
                        // The page advances only on success, so a failed load-more asks for the
                        // same page again next time.
                        mPageBean.page++
                        if (isRefresh) {
                            // Old rows are cleared only once the new response arrives, so they
                            // stay visible while the refresh is in progress.
                            mData.clear()
                        }
                        val betBean = value.betLog
                        mData.addAll(betBean.dataList)
                        // Compared with the page size of 20: a page of 13 rows marks the end,
                        // while exactly 20 keeps load-more enabled even if no rows follow.
                        if (betBean.dataList.size < 20) {
                            findViewById<CustomRefreshView>(R.id.crvContent).onNoMore()
                        } else {
                            findViewById<CustomRefreshView>(R.id.crvContent).onLoadingMore()
                        }
                        betBean.header?.let { initHeader(it) }
                        betBean.sum?.let { initSum(it) }
                        // Each successful page, including load-more pages, resets the picker range
                        // and its label.
                        setSelectorRange(betBean.days)
                        mAdapter.notifyDataSetChanged()
                    }

                    // Runs on success and on failure, so the refreshing or loading indicator is
                    // always stopped.
                    override fun onFinal() {
                        findViewById<CustomRefreshView>(R.id.crvContent).complete()
                    }
                })
    }

    private fun initPopWindow() {
        val contentView = RecyclerView(this)
        mTicketAdapter = BettingRecordTicketTypeAdapter(this, mTicketTypeList)
        contentView.adapter = mTicketAdapter
        contentView.layoutManager = LinearLayoutManager(this)
        // Width matches the tvTicketType label and height is half the screen; the popup is
        // focusable, so it takes touch and key input while open.
        mPop = PopupWindow(contentView, findViewById<TextView>(R.id.tvTicketType).width, screenHeight() / 2, true)
        mPop.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rec_r3_gray_white))
        mPop.isFocusable = true
        mPop.isOutsideTouchable = true
        RvItemClickSupport.addTo(contentView).setOnItemClickListener(object : OnRvItemClickListener {
            override fun onItemClicked(parent: RecyclerView, itemView: View, position: Int) {
                // position indexes mTicketTypeList directly, which is the same list the popup
                // adapter shows.
                mCurrentGameId = mTicketTypeList[position].game
                findViewById<TextView>(R.id.tvTicketType).text = mTicketTypeList[position].name
                mPop.dismiss()
                findViewById<CustomRefreshView>(R.id.crvContent).setRefreshing(true)
            }
        })
    }

    private fun showPopWindow() {
        // Skips a second show while the popup is already open; it drops 5 pixels below the label.
        if (!mPop.isShowing) {
            mPop.showAsDropDown(findViewById<TextView>(R.id.tvTicketType), 0, 5)
        }
    }

    /**
     * Expects topLayout to hold at least seven TextView children in this order; any other child
     * type at these positions makes the cast throw.
     */
    private fun initHeader(header: BettingRecordResp.BetLogBean.HeaderBean) {
        val group: ViewGroup = findViewById(R.id.topLayout)
        (group.getChildAt(0) as TextView).text = header.period
        (group.getChildAt(1) as TextView).text = header.item
        (group.getChildAt(2) as TextView).text = header.money
        (group.getChildAt(3) as TextView).text = header.rate
        (group.getChildAt(4) as TextView).text = header.hit
        (group.getChildAt(5) as TextView).text = header.hit_money
        (group.getChildAt(6) as TextView).text = header.rt
    }

    /**
     * Fills the same seven columns as initHeader, but the first cell shows a fixed total label in
     * place of the period, and every cell is bold.
     */
    private fun initSum(bean: BettingRecordResp.BetLogBean.HeaderBean) {
        val group: ViewGroup = findViewById(R.id.sumLayout)
        val first = group.getChildAt(0) as TextView
        first.typeface = Typeface.DEFAULT_BOLD
        first.text = "总计"

        val second = group.getChildAt(1) as TextView
        second.typeface = Typeface.DEFAULT_BOLD
        second.text = bean.item

        val third = group.getChildAt(2) as TextView
        third.typeface = Typeface.DEFAULT_BOLD
        third.text = bean.money

        val fourth = group.getChildAt(3) as TextView
        fourth.typeface = Typeface.DEFAULT_BOLD
        fourth.text = bean.rate

        val fifth = group.getChildAt(4) as TextView
        fifth.typeface = Typeface.DEFAULT_BOLD
        fifth.text = bean.hit

        val sixth = group.getChildAt(5) as TextView
        sixth.typeface = Typeface.DEFAULT_BOLD
        sixth.text = bean.hit_money

        val seventh = group.getChildAt(6) as TextView
        seventh.typeface = Typeface.DEFAULT_BOLD
        seventh.text = bean.rt
    }

    /**
     * Assigned only in initPopWindow, which runs after the game list request succeeds.
     */
    private lateinit var mPop: PopupWindow

    /**
     * The day count from the latest response drives both the picker range used by the date click
     * handler and the label below.
     */
    @SuppressLint("SetTextI18n")
    private fun setSelectorRange(days: Int) {
        // A day count below 1 falls back to the default of 5 days, so the picker always offers
        // today. Any other value is used as given.
        mSelectorRange = if (days < 1) 5 else days
        // The label shows the range actually stored, for example a days value of 7 shows 7, and a
        // days value of 0 shows 5.
        findViewById<TextView>(R.id.tvSelectorRange).text = "请选择要查看的游戏\n只显示最近${mSelectorRange}天的注单"
    }
}
