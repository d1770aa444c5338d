/*
 * Shows one day's recharge records as a paged list, plus a header row and a totals row taken from
 * the same response. The refresh view's refresh and load-more callbacks both go through loadData,
 * which sends the shared page cursor and the selected day, and on success appends rows to the list
 * the adapter reads. A refresh starts again at page 1 and replaces the rows; load-more appends the
 * next page. Picking a day only changes the stored value, and the search button then puts the list
 * back into refreshing state.
 */
package com.talviren.ssczlib.module.usercenter.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.utils.DateUtils
import com.talviren.commonlib.weight.refreshview.CustomRefreshView
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.UserCenterApi
import com.talviren.ssczlib.entity.PageBean
import com.talviren.ssczlib.entity.RechargeRecordReq
import com.talviren.ssczlib.entity.RechargeRecordResp
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.usercenter.adapter.RechargeRecordAdapter

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class RechargeRecordActivity() : BaseActivity() {
    /**
     * The adapter holds this same list object, so it is only cleared and appended in place, and
     * each change ends with notifyDataSetChanged.
     */
    private val mData = mutableListOf<RechargeRecordResp.PayLogBean.HeaderBean>()

    private lateinit var mAdapter: RechargeRecordAdapter

    /**
     * Day sent with every request, as yyyy-MM-dd, starting at today; changing it does not reload
     * anything by itself.
     */
    var mCurrentSelectorDay: String = DateUtils.getCurrentDateTime("yyyy-MM-dd")

    /**
     * Shared page cursor: reset to 1 on refresh and advanced after each successful load, so a
     * failed request leaves it on the same page for the next try. Its size of 20 must match the
     * "fewer than 20" end check in loadData.
     */
    private val mPageBean = PageBean(1, 20) // 第一页

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RechargeRecordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_recharge_record)

        initUi()
    }

    private fun initUi() {
        val tvSelectDay: TextView = findViewById(R.id.tvSelectDay)
        tvSelectDay.text = mCurrentSelectorDay

        findViewById<View>(R.id.topLayout).setBackgroundResource(R.color.windowBg)
        findViewById<View>(R.id.sumLayout).setBackgroundResource(R.color.windowBg)

        findViewById<CustomRefreshView>(R.id.crvContent)
                .setEmptyView("暂无充值记录")

        mAdapter = RechargeRecordAdapter(this, mData)

        findViewById<CustomRefreshView>(R.id.crvContent).run {
            setAdapter(mAdapter)

            setOnLoadListener(object : CustomRefreshView.OnLoadListener {
                override fun onRefresh() {
                    loadData(true)
                }

                override fun onLoadMore() {
                    loadData(false)
                }
            })
        }

        // Starts in refreshing state, as the search button does, so the first page for today is
        // asked for when the screen opens.
        findViewById<CustomRefreshView>(R.id.crvContent).setRefreshing(true)

        // pick the day whose records are queried
        tvSelectDay.click {
            val calendar = Calendar.getInstance()
            DatePickerDialog(this@RechargeRecordActivity, { _, year, month, dayOfMonth ->
                mCurrentSelectorDay = "%d-%02d-%02d".format(Locale.US, year, month + 1, dayOfMonth)
                tvSelectDay.text = mCurrentSelectorDay
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }

        // throttleFirst passes the first tap and drops any others within 2 seconds, so rapid taps
        // do not stack reloads.
        addToManaged(RxView.clicks(findViewById<Button>(R.id.btnSearch))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    findViewById<CustomRefreshView>(R.id.crvContent).setRefreshing(true)
                })
    }

    private fun loadData(isRefresh: Boolean) {
        // Load-more keeps the page number advanced by the last success.
        if (isRefresh) mPageBean.page = 1

        // The request is dropped when the activity is destroyed, so its callbacks never touch
        // views of a finished screen.
        HttpHelper.create(UserCenterApi::class.java)
                .loadRechargeRecord(RechargeRecordReq(mPageBean, mCurrentSelectorDay))
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<RechargeRecordResp>() {
                    override fun onHandlerSuccess(value: RechargeRecordResp) {
                        // After a refresh of page 1 this becomes 2, ready for the next load-more.
                        mPageBean.page += 1 // 下一页
                        // Rows are cleared only once the new page has arrived, so a failed refresh
                        // leaves the old rows on screen.
                        if (isRefresh) mData.clear() // 下拉刷新，清空历史记录
                        value.payLog.run {
                            mData.addAll(dataList)
                            // A short page ends paging: with 45 records, pages of 20, 20 and 5
                            // arrive and the third calls onNoMore. A full last page keeps
                            // load-more on, and the next empty page ends it.
                            if (dataList.size < 20)
                                findViewById<CustomRefreshView>(R.id.crvContent).onNoMore()
                            else
                                findViewById<CustomRefreshView>(R.id.crvContent).onLoadingMore()

                            // Header and sum are optional; when either is absent its row keeps its
                            // earlier text.
                            header?.run {
                                initHeader(this)
                            }

                            sum?.run {
                                initSum(this)
                            }
                        }

                        mAdapter.notifyDataSetChanged()
                    }

                    // Runs after success or failure to end the view's refresh or load-more state.
                    override fun onFinal() {
                        findViewById<CustomRefreshView>(R.id.crvContent).complete()
                    }
                })
    }

    /**
     * Fills the top row by position: its first five children must be TextViews, in the order
     * number, amount, channel, status, time, or the cast fails.
     */
    private fun initHeader(bean: RechargeRecordResp.PayLogBean.HeaderBean) {
        val viewLayout: ViewGroup = findViewById(R.id.topLayout)
        (viewLayout.getChildAt(0) as TextView).text = bean.order_sn
        (viewLayout.getChildAt(1) as TextView).text = bean.money
        (viewLayout.getChildAt(2) as TextView).text = bean.channel
        (viewLayout.getChildAt(3) as TextView).text = bean.status
        (viewLayout.getChildAt(4) as TextView).text = bean.rt
    }

    /**
     * Same positional fill as initHeader for the totals row, but in bold; the totals arrive as the
     * same bean type as the header.
     */
    private fun initSum(bean: RechargeRecordResp.PayLogBean.HeaderBean) {
        val viewLayout: ViewGroup = findViewById(R.id.sumLayout)
        val tvOrder = viewLayout.getChildAt(0) as TextView
        tvOrder.run {
            typeface = Typeface.DEFAULT_BOLD
            text = bean.order_sn
        }
        val tvMoney = viewLayout.getChildAt(1) as TextView
        tvMoney.run {
            typeface = Typeface.DEFAULT_BOLD
            text = bean.money
        }
        val tvChannel = viewLayout.getChildAt(2) as TextView
        tvChannel.run {
            typeface = Typeface.DEFAULT_BOLD
            text = bean.channel
        }
        val tvStatus = viewLayout.getChildAt(3) as TextView
        tvStatus.run {
            typeface = Typeface.DEFAULT_BOLD
            text = bean.status
        }
        val tvRt = viewLayout.getChildAt(4) as TextView
        tvRt.run {
            typeface = Typeface.DEFAULT_BOLD
            text = bean.rt
        }
    }
}
