/*
 * Shows a paged list of commission records that can be filtered by a user id and a start and end
 * date, with a header row and a totals row above the list. Pull-to-refresh and load-more both call
 * loadData, which builds each request from the shared page counter, the current uid text and the
 * two date strings. The search button does not call loadData itself; it only sets the list to
 * refreshing. When a load succeeds, the page counter advances and rows are appended to the list,
 * or replace it on a refresh. The header and totals are then written into the fixed TextView
 * children of topLayout and sumLayout.
 */
package com.talviren.ssczlib.module.usercenter.activity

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
import com.talviren.commonlib.kotlin.closeKeyboard
import com.talviren.commonlib.utils.DateUtils
import com.talviren.commonlib.weight.datepicker.CustomDatePicker
import com.talviren.commonlib.weight.refreshview.CustomRefreshView
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.UserCenterApi
import com.talviren.ssczlib.entity.PageBean
import com.talviren.ssczlib.entity.ProxyMoneyReq
import com.talviren.ssczlib.entity.ProxyMoneyResp
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.usercenter.adapter.ProxyMoneyAdapter

import kotlinx.android.synthetic.main.s_activity_proxy_money.*

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 用户中心-> 代理佣金
 */
class ProxyMoneyActivity : BaseActivity() {
    /**
     * Starts the screen with no extras, so every filter begins from the defaults set below.
     */
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ProxyMoneyActivity::class.java))
        }
    }

    private val mApi = HttpHelper.create(UserCenterApi::class.java)
    private lateinit var mAdapter: ProxyMoneyAdapter
    /**
     * The first page is 1 and the page size is 20. loadData also uses 20 as its end-of-list
     * threshold, so changing one without the other misjudges when the list ends.
     */
    private val mPageBean = PageBean(1, 20)
    /**
     * This is the list handed to the adapter. It is only changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private val mData = ArrayList<ProxyMoneyResp.ProxyBean.HeaderBean>()

    /**
     * Both dates default to today in yyyy-MM-dd format, so the first load covers a single day.
     */
    var mStartTime = DateUtils.getCurrentDateTime("yyyy-MM-dd")
    var mEndTime = DateUtils.getCurrentDateTime("yyyy-MM-dd")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_proxy_money)
        initUi()

    }

    private fun initUi() {
        // 初始化当前日期
        tvEndTime.text = mEndTime
        tvStartTime.text = mStartTime

        // 设置背景色和空视图
        topLayout.setBackgroundResource(R.color.windowBg)
        sumLayout.setBackgroundResource(R.color.windowBg)
        crvProxyMoneyContent.setEmptyView("暂无投注记录")

        // 初始化UI
        mAdapter = ProxyMoneyAdapter(this, mData)
        crvProxyMoneyContent.setAdapter(mAdapter)
        crvProxyMoneyContent.setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            override fun onRefresh() {
                loadData(true)
            }

            override fun onLoadMore() {
                loadData(false)
            }
        })
        // The first load is requested by setting the refresh state rather than by calling
        // loadData, and the search button below does the same.
        crvProxyMoneyContent.setRefreshing(true)

        // 点击起始时间的事件
        tvStartTime.click {
            val now = DateUtils.getCurrentDateTime("yyyy-MM-dd HH:mm")
            CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
                override fun handle(s: String) {
                    // The picker returns text in yyyy-MM-dd HH:mm format, and only the part before
                    // the space is kept. Its range is passed as "2017-01-01 00:00" up to the
                    // current time.
                    mStartTime = s.split(" ")[0]
                    tvStartTime.text = mStartTime
                }
            }, "2017-01-01 00:00", now)
                    .showSpecificTime(false)
                    .setIsLoop(false).show(mStartTime)
        }

        // 点击终止时间的事件
        tvEndTime.click {
            val now = DateUtils.getCurrentDateTime("yyyy-MM-dd HH:mm")
            CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
                override fun handle(s: String) {
                    mEndTime = s.split(" ")[0]
                    tvEndTime.text = mEndTime
                }
            }, "2017-01-01 00:00", now)
                    .showSpecificTime(false)
                    .setIsLoop(false)
                    .show(mEndTime)
        }

        // 点击搜索按钮
        addToManaged(RxView.clicks(btnSearch)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    // Because of throttleFirst, only the first click in each 2-second window
                    // reaches here, so rapid taps don't queue several refreshes.
                    etUid.clearFocus()
                    this.closeKeyboard(btnSearch)
                    crvProxyMoneyContent.setRefreshing(true)
                })
    }

    private fun loadData(isRefresh: Boolean) {
        // A refresh resets to page 1, while load-more reuses the page number left by the last
        // successful load.
        if (isRefresh) mPageBean.page = 1
        // The uid and dates are read on every call, so load-more pages use whatever filters are
        // entered at that moment. An empty field is sent as an empty string.
        var uid = etUid.text.toString()
        var req = ProxyMoneyReq(mPageBean, uid, mStartTime, mEndTime)
        mApi.loadProxyMoneyRecord(req)
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<ProxyMoneyResp>() {
                    override fun onHandlerSuccess(value: ProxyMoneyResp) {
                        // The page only advances on success. For example, a refresh that succeeds
                        // moves the page from 1 to 2, so the next load-more asks for page 2, and a
                        // failed load-more retries the same page.
                        mPageBean.page++
                        if (isRefresh) mData.clear()
                        mData.addAll(value.proxy.dataList)
                        // Fewer than 20 rows marks the last page: 13 rows calls onNoMore. Exactly
                        // 20 keeps loading enabled, and a following empty page then ends the list.
                        if (value.proxy.dataList.size < 20)
                            crvProxyMoneyContent.onNoMore()
                        else
                            crvProxyMoneyContent.onLoadingMore()

                        // 刷新header
                        if (value.proxy?.header != null)
                            // The header and totals are only rewritten when present; otherwise the
                            // earlier values stay on screen.
                            initHeader(value.proxy.header)

                        // 刷新sum的数据
                        if (value.proxy?.sum != null)
                            initSum(value.proxy.sum)
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onFinal() {
                        crvProxyMoneyContent.complete()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The base handling runs first, then the list is put into its error state.
                        crvProxyMoneyContent.onError()
                    }
                })

    }

    /**
     * 初始化头部的数据
     */
    private fun initHeader(bean: ProxyMoneyResp.ProxyBean.HeaderBean) {
        // Fills the first five children of topLayout in the order userid, paymoney, betmoney,
        // hitmoney, summoney. The layout must have five TextView children in that order, or the
        // cast fails.
        var layout = topLayout
        var n = 0
        (layout.getChildAt(n++) as TextView).text = bean.userid
        (layout.getChildAt(n++) as TextView).text = bean.paymoney
        (layout.getChildAt(n++) as TextView).text = bean.betmoney
        (layout.getChildAt(n++) as TextView).text = bean.hitmoney
        (layout.getChildAt(n++) as TextView).text = bean.summoney
    }

    /**
     * 初始化总和
     */
    private fun initSum(bean: ProxyMoneyResp.ProxyBean.HeaderBean) {
        // Works the same way as initHeader, but on sumLayout and in bold. The totals use the same
        // HeaderBean type as the header.
        var layout = sumLayout
        var n = 0
        (layout.getChildAt(n++) as TextView).apply {
            typeface = Typeface.DEFAULT_BOLD
            text = bean.userid
        }
        (layout.getChildAt(n++) as TextView).apply {
            typeface = Typeface.DEFAULT_BOLD
            text = bean.paymoney
        }
        (layout.getChildAt(n++) as TextView).apply {
            typeface = Typeface.DEFAULT_BOLD
            text = bean.betmoney
        }
        (layout.getChildAt(n++) as TextView).apply {
            typeface = Typeface.DEFAULT_BOLD
            text = bean.hitmoney
        }
        (layout.getChildAt(n++) as TextView).apply {
            typeface = Typeface.DEFAULT_BOLD
            text = bean.summoney
        }
    }
}
