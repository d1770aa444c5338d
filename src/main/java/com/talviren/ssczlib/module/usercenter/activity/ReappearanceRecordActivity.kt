/*
 * Shows a paged list of rebate log entries for one chosen day, fetched from the user center API.
 * Pull to refresh, load more and the search button all go through loadData, which reads the shared
 * mPageBean and mCurrentSelectorDay. The date picker only changes the stored day, and a new query
 * runs only when search or refresh calls loadData(true). Each successful response fills the
 * adapter's list and, when present, the header and sum rows.
 */
package com.talviren.ssczlib.module.usercenter.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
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
import com.talviren.ssczlib.entity.ReappearanceRecordReq
import com.talviren.ssczlib.entity.ReappearanceRecordResp
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.usercenter.adapter.ReappearanceRecordAdapter

import kotlinx.android.synthetic.main.s_activity_reappearance_record.*

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class ReappearanceRecordActivity : BaseActivity() {

    companion object {
        /**
         * Starts this screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, ReappearanceRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var mAdapter: ReappearanceRecordAdapter

    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter must be
     * notified after each change.
     */
    private val mData = ArrayList<ReappearanceRecordResp.RebateLogBean.HeaderBean>()

    /**
     * Defaults to today as yyyy-MM-dd, the same format the date picker writes back.
     */
    private var mCurrentSelectorDay = DateUtils.getCurrentDateTime("yyyy-MM-dd")

    /**
     * Starts at page 1 with 20 items per page; the page number advances after every successful
     * load.
     */
    private val mPageBean = PageBean(1, 20)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_reappearance_record)
        initUi()
    }


    private fun initUi() {
        tvSelectDay.text = mCurrentSelectorDay
        topLayout.setBackgroundResource(R.color.windowBg)
        sumLayout.setBackgroundResource(R.color.windowBg)
        crvContent.setEmptyView("暂无返水记录")
        mAdapter = ReappearanceRecordAdapter(this, mData)
        crvContent.adapter = mAdapter


        crvContent.setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            override fun onLoadMore() {
                loadData(false)
            }

            override fun onRefresh() {
                loadData(true)
            }
        })
        // Both this call and the search button start a reload by setting the view refreshing.
        crvContent.setRefreshing(true)

        tvSelectDay.click {
            val calendar = Calendar.getInstance()
            // DatePickerDialog gives a zero-based month, so picking the fifth day of the third
            // month passes month 2 and stores yyyy-03-05.
            DatePickerDialog(this, { _, year, month, dayOfMonth ->
                mCurrentSelectorDay = String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth)
                tvSelectDay.text = mCurrentSelectorDay
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }

        // throttleFirst keeps only the first tap in any two-second window, so repeated taps start
        // one reload; addToManaged takes the subscription.
        addToManaged(RxView.clicks(btnSearch).throttleFirst(2, TimeUnit.SECONDS).subscribe { crvContent.setRefreshing(true) })
    }

    /**
     * A refresh resets to page 1 and later replaces the list, while load more appends the next
     * page.
     */
    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            mPageBean.page = 1
        }
        HttpHelper.create(UserCenterApi::class.java)
                .loadReappearanceRecord(ReappearanceRecordReq(mPageBean, mCurrentSelectorDay))
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<ReappearanceRecordResp>() {
                    override fun onHandlerSuccess(value: ReappearanceRecordResp) {

                        // Advanced before the list changes, so after a refresh that loads page 1
                        // the next load more requests page 2.
                        mPageBean.page++
                        if (isRefresh) {
                            mData.clear()
                        }

                        mData.addAll(value.rebateLog.dataList)

                        // A page shorter than the page size of 20 counts as the last one: 7 items
                        // ends paging. Exactly 20 still allows another request, even if no more
                        // items follow.
                        if (value.rebateLog.dataList.size < 20) {
                            crvContent.onNoMore()
                        } else {
                            crvContent.onLoadingMore()
                        }


                        // Header and sum are optional, and when either is null its row keeps
                        // whatever it showed before.
                        value.rebateLog.header?.apply { initHeader(this) }

                        value.rebateLog.sum?.apply { initSum(this) }

                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onFinal() {
                        crvContent.complete()
                    }
                })


    }

    // The layout's four children show order number, money, remark and time in that order
    private fun initHeader(bean: ReappearanceRecordResp.RebateLogBean.HeaderBean) {
        topLayout.apply {
            (getChildAt(0) as TextView).text = bean.order_sn
            (getChildAt(1) as TextView).text = bean.money
            (getChildAt(2) as TextView).text = bean.remark
            (getChildAt(3) as TextView).text = bean.rt

        }
    }

    /**
     * Fills the same four children in the same order as initHeader, but sets each cell bold.
     */
    private fun initSum(bean: ReappearanceRecordResp.RebateLogBean.HeaderBean) {
        sumLayout.apply {
            (getChildAt(0) as TextView).apply {
                typeface = Typeface.DEFAULT_BOLD
                text = bean.order_sn
            }
            (getChildAt(1) as TextView).apply {
                typeface = Typeface.DEFAULT_BOLD
                text = bean.money
            }
            (getChildAt(2) as TextView).apply {
                typeface = Typeface.DEFAULT_BOLD
                text = bean.remark
            }
            (getChildAt(3) as TextView).apply {
                typeface = Typeface.DEFAULT_BOLD
                text = bean.rt
            }
        }

    }


}
