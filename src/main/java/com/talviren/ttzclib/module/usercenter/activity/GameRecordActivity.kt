/*
 * Shows a paged list of game records for one chosen day and one game type. The date picker, the
 * search button and the type pop-up only change mCurrentSelectorDay or mCurrentTicketId and set
 * the refresh view to refreshing. loadData is reached only through the refresh view's onRefresh
 * and onLoadMore callbacks. A successful load fills mData, which the adapter shares, and moves
 * mCurrentPage forward. The first successful response also supplies the game types that build the
 * pop-up menu once.
 */
package com.talviren.ttzclib.module.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.kotlin.screenHeight
import com.talviren.commonlib.utils.DateUtils
import com.talviren.commonlib.weight.datepicker.CustomDatePicker
import com.talviren.commonlib.weight.recycleview.OnRvItemClickListener
import com.talviren.commonlib.weight.recycleview.RvItemClickSupport
import com.talviren.commonlib.weight.refreshview.CustomRefreshView
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.entity.usercenter.GameRecordResp
import com.talviren.ttzclib.http.BaseObserver
import com.talviren.ttzclib.http.HttpHelper
import com.talviren.ttzclib.module.usercenter.adapter.GameRecordAdapter
import com.talviren.ttzclib.module.usercenter.adapter.GameRecordTypeAdapter

import java.util.concurrent.TimeUnit

/**
 * 游戏记录
 */
class GameRecordActivity : BaseActivity() {
    private lateinit var mAdapter: GameRecordAdapter
    /**
     * This is the same list instance given to the adapter, so it is changed in place and followed
     * by notifyDataSetChanged.
     */
    private val mData = ArrayList<GameRecordResp.ListBean>()
    private val mGameTypeList = ArrayList<GameRecordResp.TypeBean>()
    /**
     * Kept as yyyy-MM-dd because it is shown as is and sent to the API as the day filter.
     */
    private var mCurrentSelectorDay = DateUtils.getCurrentDateTime("yyyy-MM-dd")
    /**
     * Sent as the game type filter until the user picks an entry from the pop-up.
     */
    private var mCurrentTicketId = "0"
    private val mApi = HttpHelper.create(UserCenterApi::class.java)
    /**
     * Next page to request: it is reset to 1 on refresh and raised by one after each successful
     * response.
     */
    private var mCurrentPage = 1
    private lateinit var mTicketAdapter: GameRecordTypeAdapter
    /**
     * Stays null until the first successful load and is never rebuilt after that.
     */
    private var mPop: PopupWindow? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GameRecordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_record)
        initUi()
    }

    private fun initUi() {
        findViewById<TextView>(R.id.tvGameSelectDay).text = mCurrentSelectorDay
        findViewById<LinearLayout>(R.id.rootItem).setBackgroundResource(R.color.windowBg)
        findViewById<CustomRefreshView>(R.id.crvGameContent).setEmptyView("暂无游戏记录")
        mAdapter = GameRecordAdapter(this, mData)
        findViewById<CustomRefreshView>(R.id.crvGameContent).setAdapter(mAdapter)
        // A refresh starts again from page 1 and clears the list, while load-more appends the next
        // page.
        findViewById<CustomRefreshView>(R.id.crvGameContent).setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            override fun onRefresh() {
                loadData(true)
            }

            override fun onLoadMore() {
                loadData(false)
            }
        })

        findViewById<TextView>(R.id.tvGameSelectDay).click {
            val currentDateTime = DateUtils.getCurrentDateTime("yyyy-MM-dd HH:mm")
            // The picker's range runs from the date DateUtils returns for -29 up to now, with both
            // values formatted to the minute.
            val dateOfDay = DateUtils.getDateOfDay(-29, "yyyy-MM-dd HH:mm")
            CustomDatePicker(this,
                    object : CustomDatePicker.ResultHandler {
                        override fun handle(time: String) {
                            // The picker hands back a date and a time, so only the text before the
                            // first space is kept.
                            mCurrentSelectorDay = time.split(" ")[0]
                            findViewById<TextView>(R.id.tvGameSelectDay).text = mCurrentSelectorDay
                            findViewById<CustomRefreshView>(R.id.crvGameContent).isRefreshing = true
                        }
                    }, dateOfDay, currentDateTime)
                    .showSpecificTime(false)
                    .setIsLoop(false)
                    .show(mCurrentSelectorDay)
        }

        // throttleFirst lets the first click in any two-second window through and drops the rest.
        addToManaged(RxView.clicks(findViewById<Button>(R.id.btnGameSearch))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe { findViewById<CustomRefreshView>(R.id.crvGameContent).isRefreshing = true })

        findViewById<TextView>(R.id.tvGameType).click {
            // The type list fills only after the first successful load, so before that a tap does
            // nothing.
            if (mGameTypeList.isNotEmpty()) {
                showPopWindow()
            }
        }

        // Starts the first load through the same refreshing path that the filters use.
        findViewById<CustomRefreshView>(R.id.crvGameContent).isRefreshing = true
    }

    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            mCurrentPage = 1
        }
        // The page size of 20 must match the check below that decides whether more pages exist.
        mApi.loadGameRecord(mCurrentTicketId, mCurrentSelectorDay, mCurrentPage, 20)
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<GameRecordResp>() {
                    override fun onHandlerSuccess(value: GameRecordResp) {
                        // For example, page 1 succeeds and the counter becomes 2, so the next
                        // load-more asks for page 2.
                        mCurrentPage++
                        if (isRefresh) {
                            mData.clear()
                        }
                        // This runs on every success, but it only builds the menu the first time.
                        initPopWindow(value.type)
                        mData.addAll(value.list)
                        // A short page ends paging, but a full last page of exactly 20 causes one
                        // more request.
                        if (value.list.size < 20) {
                            findViewById<CustomRefreshView>(R.id.crvGameContent).onNoMore()
                        } else {
                            findViewById<CustomRefreshView>(R.id.crvGameContent).onLoadingMore()
                        }
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onFinal() {
                        findViewById<CustomRefreshView>(R.id.crvGameContent).complete()
                    }
                })
    }

    /**
     * 初始化下拉菜单
     */
    private fun initPopWindow(dataList: List<GameRecordResp.TypeBean>) {
        // Types from later responses are ignored, so the menu keeps the first list it got.
        if (mPop == null) {
            mGameTypeList.addAll(dataList)
            val contentView = RecyclerView(this)
            mTicketAdapter = GameRecordTypeAdapter(this, mGameTypeList)
            contentView.adapter = mTicketAdapter
            contentView.layoutManager = LinearLayoutManager(this)
            // Its width is taken from tvGameType when the menu is built, and its height is half
            // the screen.
            mPop = PopupWindow(contentView, findViewById<TextView>(R.id.tvGameType).width, screenHeight() / 2, true)
            mPop!!.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rec_r3_gray_white))
            mPop!!.isFocusable = true
            mPop!!.isOutsideTouchable = true
            //下拉列表点击事件
            RvItemClickSupport.addTo(contentView).setOnItemClickListener(object : OnRvItemClickListener {
                override fun onItemClicked(recyclerView: RecyclerView, itemView: View, position: Int) {
                    // The position indexes mGameTypeList, which is the list the pop-up's adapter
                    // shows.
                    mCurrentTicketId = mGameTypeList[position].id
                    findViewById<TextView>(R.id.tvGameType).text = mGameTypeList[position].title
                    mPop!!.dismiss()
                    // Picking a type reloads the records from page 1 with the new filter.
                    findViewById<CustomRefreshView>(R.id.crvGameContent).isRefreshing = true
                }
            })
        }
    }

    /**
     * 展示下拉菜单
     */
    private fun showPopWindow() {
        // Does nothing before the first load has built the menu, or while the menu is already
        // open.
        if (mPop != null) {
            if (!mPop!!.isShowing) {
                mPop!!.showAsDropDown(findViewById<TextView>(R.id.tvGameType), 0, 5)
            }
        }
    }
}
