/*
 * Shows one day's game records as a paged list, with a header row and a bold totals row above it.
 * initUi sends both refresh and load-more from the list view to loadData. Startup, a date pick and
 * the search button only set crvGameContent refreshing and never call loadData themselves, so
 * those reloads depend on the view reporting onRefresh. loadData posts the page and day, appends
 * results to mData (the list the adapter reads) and advances mPageBean.
 */
package com.talviren.ssczlib.module.usercenter.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.utils.DateUtils
import com.talviren.commonlib.weight.datepicker.CustomDatePicker
import com.talviren.commonlib.weight.refreshview.CustomRefreshView
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.UserCenterApi
import com.talviren.ssczlib.entity.GameRecordReq
import com.talviren.ssczlib.entity.GameRecordResp
import com.talviren.ssczlib.entity.PageBean
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.usercenter.adapter.GameRecordAdapter

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.s_activity_game_record.*

/**
 *
 * 用户游戏记录
 */
class GameRecordActivity : BaseActivity() {

    // Changed in place and never replaced, so the adapter keeps the same list and picks up changes
    // on notifyDataSetChanged.
    private val mData = arrayListOf<GameRecordResp.PokerLogBean.HeaderBean>()
    private lateinit var mAdapter: GameRecordAdapter

    // Day in yyyy-MM-dd form, sent with every request; only the date picker changes it.
    var mCurrentSelectorDay = DateUtils.getCurrentDateTime("yyyy-MM-dd")

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GameRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Page 1 with size 20. Refresh resets the page to 1 and each successful load adds 1.
    private val mPageBean = PageBean(1, 20)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_game_record)
        initUi()
    }

    private fun initUi() {

         findViewById<TextView>(R.id.tvGameSelectDay).text = mCurrentSelectorDay
        topLayout.setBackgroundResource(R.color.windowBg)
        sumLayout.setBackgroundResource(R.color.windowBg)

        crvGameContent.setEmptyView("暂无记录")

        mAdapter = GameRecordAdapter(this, mData)
        crvGameContent.setAdapter(mAdapter)

        crvGameContent.setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            override fun onRefresh() {
                loadData(true)
            }

            override fun onLoadMore() {
                loadData(false)
            }
        })

        crvGameContent.isRefreshing = true

        findViewById<TextView>(R.id.tvGameSelectDay).click {
            val currentDateTime = DateUtils.getCurrentDateTime("yyyy-MM-dd HH:mm")
            // The picker runs from 2017-01-01 00:00 to the current time and opens on the selected
            // day.
            CustomDatePicker(this@GameRecordActivity, object : CustomDatePicker.ResultHandler {
                override fun handle(s: String) {
                    // The picker's result carries a time part, so only the text before the first
                    // space is kept, e.g. "2018-03-05 00:00" becomes "2018-03-05".
                    mCurrentSelectorDay = s.split(" ")[0]
                    findViewById<TextView>(R.id.tvGameSelectDay).text = mCurrentSelectorDay
                    crvGameContent.isRefreshing = true
                }
            }, "2017-01-01 00:00", currentDateTime).showSpecificTime(false).setIsLoop(false).show(mCurrentSelectorDay)
        }

        // throttleFirst passes the first click and drops further clicks for 2 seconds. The
        // disposable goes to addToManaged.
        val disposable = RxView.clicks(findViewById<Button>(R.id.btnGameSearch))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    crvGameContent.isRefreshing = true
                }
        addToManaged(disposable)
    }

    private fun loadData(isRefresh: Boolean) {

        // Refresh restarts at page 1, while load-more asks for the page left by the last success.
        if (isRefresh) mPageBean.page = 1
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so the observer
        // stops receiving results after that.
        HttpHelper.create(UserCenterApi::class.java).loadGameRecord(GameRecordReq(mPageBean, mCurrentSelectorDay))
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<GameRecordResp>() {

                    override fun onHandlerSuccess(value: GameRecordResp) {
                        // The page advances only on success, so a failed load-more asks for the
                        // same page again.
                        mPageBean.page += 1
                        // Old rows are cleared only once the refresh answer arrives, so they stay
                        // visible until then.
                        if (isRefresh) mData.clear()
                        mData += value.pokerLog.dataList
                        // 20 matches the page size: a short page means no more data. A last page
                        // of exactly 20 rows still allows one more request.
                        if (value.pokerLog.dataList.size < 20) {
                            crvGameContent.onNoMore()
                        } else {
                            crvGameContent.onLoadingMore()
                        }

                        // Header and sum are optional. When either is null, its row keeps whatever
                        // it showed before.
                        if (value.pokerLog.header != null) initHeader(value.pokerLog.header)

                        if (value.pokerLog.sum != null) initSum(value.pokerLog.sum)

                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onFinal() {
                        crvGameContent.complete()
                    }
                })
    }

    /**
     * 统计栏
     */
    private fun initHeader(bean: GameRecordResp.PokerLogBean.HeaderBean) {
        // Children 0 to 4 map to service, type, money, status and rt. The layout needs at least
        // five TextView children, or the cast fails.
        topLayout.run {
            (getChildAt(0) as TextView).text = bean.service
            (getChildAt(1) as TextView).text = bean.type
            (getChildAt(2) as TextView).text = bean.money
            (getChildAt(3) as TextView).text = bean.status
            (getChildAt(4) as TextView).text = bean.rt
        }
    }

    // Uses the same child-to-field mapping as initHeader and also makes each cell bold.
    private fun initSum(bean: GameRecordResp.PokerLogBean.HeaderBean) {

        sumLayout.run {
            (getChildAt(0) as TextView).run {
                typeface = Typeface.DEFAULT_BOLD
                text = bean.service
            }
            (getChildAt(1) as TextView).run {
                typeface = Typeface.DEFAULT_BOLD
                text = bean.type
            }
            (getChildAt(2) as TextView).run {
                typeface = Typeface.DEFAULT_BOLD
                text = bean.money
            }
            (getChildAt(3) as TextView).run {
                typeface = Typeface.DEFAULT_BOLD
                text = bean.status
            }
            (getChildAt(4) as TextView).run {
                typeface = Typeface.DEFAULT_BOLD
                text = bean.rt
            }
        }
    }

}
