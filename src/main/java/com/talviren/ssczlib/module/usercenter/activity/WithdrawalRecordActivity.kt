/*
 * Shows the withdrawal records for one chosen day, loaded in pages of 20 into a refreshable list.
 * Every trigger that wants fresh data calls setRefreshing(true) on CustomRefreshView instead of
 * calling loadData directly: the first load, a date pick and the throttled search button. The load
 * listener routes a refresh to loadData(true) and a load-more to loadData(false). Both share
 * mPageBean for paging and mData, which the adapter displays. Each successful response also fills
 * the header row and the sum row when the server sends them.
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
import com.talviren.ssczlib.entity.WithdrawalRecordReq
import com.talviren.ssczlib.entity.WithdrawalRecordResp
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.usercenter.adapter.WithdrawalRecordAdapter
import java.util.concurrent.TimeUnit

/**
 * 提款记录
 */
class WithdrawalRecordActivity : BaseActivity() {
    /**
     * The same list object is handed to the adapter and is only changed in place with clear and
     * addAll, followed by notifyDataSetChanged.
     */
    private val mData = ArrayList<WithdrawalRecordResp.WithdrawLogBean.HeaderBean>()
    private lateinit var mAdapter: WithdrawalRecordAdapter
    /**
     * Must stay in the fixed-width yyyy-MM-dd form, because the date picker reads the year, month
     * and day back from characters 0–4, 5–7 and 8–10.
     */
    var mCurrentSelectorDay: String = DateUtils.getCurrentDateTime("yyyy-MM-dd")
    /**
     * Page 1 with a size of 20. The page field always holds the next page to request.
     */
    private val mPageBean = PageBean(1, 20)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_withdrawal_record)
        initUi()
    }

    private fun initUi() {
        findViewById<TextView>(R.id.tvSelectDay).text = mCurrentSelectorDay
        findViewById<View>(R.id.topLayout).setBackgroundResource(R.color.windowBg)
        findViewById<View>(R.id.sumLayout).setBackgroundResource(R.color.windowBg)
        findViewById<CustomRefreshView>(R.id.crvContent).setEmptyView("暂无提款记录")
        mAdapter = WithdrawalRecordAdapter(this, mData)
        findViewById<CustomRefreshView>(R.id.crvContent).setAdapter(mAdapter)
        findViewById<CustomRefreshView>(R.id.crvContent).setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            override fun onLoadMore() {
                loadData(false)
            }

            override fun onRefresh() {
                loadData(true)
            }
        })
        findViewById<CustomRefreshView>(R.id.crvContent).setRefreshing(true)

        findViewById<TextView>(R.id.tvSelectDay).click {
            DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    val monthStr = if ((month + 1) < 10) "0" + (month + 1) else (month + 1).toString()
                    val dayStr = if (dayOfMonth < 10) "0" + dayOfMonth else dayOfMonth.toString()
                    val day = "$year-$monthStr-$dayStr"
                    mCurrentSelectorDay = day
                    findViewById<TextView>(R.id.tvSelectDay).text = day
                    // Storing the day before refreshing means the reload sends the newly picked
                    // day.
                    findViewById<CustomRefreshView>(R.id.crvContent).setRefreshing(true)
                },
                mCurrentSelectorDay.substring(0, 4).toInt(),
                mCurrentSelectorDay.substring(5, 7).toInt() - 1,
                mCurrentSelectorDay.substring(8, 10).toInt()
            )
                .show()
        }
        // throttleFirst lets the first click through and drops any further clicks in the next 2
        // seconds, so rapid taps start only one refresh.
        val disposable = RxView.clicks(findViewById<Button>(R.id.btnSearch)).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe { findViewById<CustomRefreshView>(R.id.crvContent).setRefreshing(true) }
        addToManaged(disposable)
    }

    /**
     * A refresh resets the page to 1 before the request. A load-more keeps whatever page the last
     * success left.
     */
    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            mPageBean.page = 1
        }
        HttpHelper.create(UserCenterApi::class.java)
            .loadWithdrawalRecord(WithdrawalRecordReq(mPageBean, mCurrentSelectorDay))
            .compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<WithdrawalRecordResp>() {
                override fun onHandlerSuccess(value: WithdrawalRecordResp) {
                    // The page advances only on success, so a failed load-more asks for the same
                    // page again. After a refresh, page 1 loads and the page becomes 2, which the
                    // next load-more requests.
                    mPageBean.page++

                    if (isRefresh) {
                        mData.clear()
                    }
                    mData.addAll(value.withdrawLog.dataList)

                    // The literal 20 matches the PageBean size: 13 rows means the last page was
                    // reached and calls onNoMore, while 20 rows allows another load-more.
                    if (value.withdrawLog.dataList.size < 20) {
                        findViewById<CustomRefreshView>(R.id.crvContent).onNoMore()
                    } else {
                        findViewById<CustomRefreshView>(R.id.crvContent).onLoadingMore()
                    }
                    val headerBean = value.withdrawLog.header
                    // Header and sum may be null; when they are, the rows keep whatever an earlier
                    // response put there.
                    if (headerBean != null) {
                        initHeader(headerBean)
                    }
                    val sum = value.withdrawLog.sum
                    if (sum != null) {
                        initSum(sum)
                    }
                    mAdapter.notifyDataSetChanged()
                }

                // Ends the refresh or load-more state on the list view once the request has
                // finished.
                override fun onFinal() {
                    findViewById<CustomRefreshView>(R.id.crvContent).complete()
                }
            })
    }

    /**
     * Copies five fields in order into the first five children of topLayout, so that layout needs
     * at least five TextView children in this order.
     */
    private fun initHeader(headerBean: WithdrawalRecordResp.WithdrawLogBean.HeaderBean) {
        val topLayout = findViewById<View>(R.id.topLayout) as ViewGroup
        (topLayout.getChildAt(0) as TextView).text = headerBean.order_sn
        (topLayout.getChildAt(1) as TextView).text = headerBean.money
        (topLayout.getChildAt(2) as TextView).text = headerBean.status
        (topLayout.getChildAt(3) as TextView).text = headerBean.remark
        (topLayout.getChildAt(4) as TextView).text = headerBean.rt
    }

    /**
     * Fills sumLayout the same way as the header row, using the same bean type, but sets each of
     * the five TextViews to bold.
     */
    private fun initSum(headerBean: WithdrawalRecordResp.WithdrawLogBean.HeaderBean) {
        val sumLayout = findViewById<View>(R.id.sumLayout) as ViewGroup
        (sumLayout.getChildAt(0) as TextView).typeface = Typeface.DEFAULT_BOLD
        (sumLayout.getChildAt(0) as TextView).text = headerBean.order_sn
        (sumLayout.getChildAt(1) as TextView).typeface = Typeface.DEFAULT_BOLD
        (sumLayout.getChildAt(1) as TextView).text = headerBean.money
        (sumLayout.getChildAt(2) as TextView).typeface = Typeface.DEFAULT_BOLD
        (sumLayout.getChildAt(2) as TextView).text = headerBean.status
        (sumLayout.getChildAt(3) as TextView).typeface = Typeface.DEFAULT_BOLD
        (sumLayout.getChildAt(3) as TextView).text = headerBean.remark
        (sumLayout.getChildAt(4) as TextView).typeface = Typeface.DEFAULT_BOLD
        (sumLayout.getChildAt(4) as TextView).text = headerBean.rt
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WithdrawalRecordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
