/*
 * Lists the draws from loadLotteryHistory through a multi-type adapter, in which LotteryInfo rows
 * are drawn by He6ViewHolder. The list is loaded once, when the screen is created.
 */
package com.talviren.ttzclib.module.lotteryhistory

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.weight.recycleview.multitype.MultiTypeAdapter
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.CommonApi
import com.talviren.ttzclib.entity.lotteryhistory.LotteryInfo
import com.talviren.ttzclib.http.BaseObserver
import com.talviren.ttzclib.http.HttpHelper
import com.talviren.ttzclib.module.lotteryhistory.holder.He6ViewHolder

/**
 * 开奖记录: the draws of CommonApi.loadLotteryHistory, each a row of He6ViewHolder.
 */
class LotteryHistoryActivity : BaseActivity() {
    /**
     * The list is typed Any because the adapter picks the row type from each element's class, and
     * LotteryInfo is the only registered class.
     */
    private val mData = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_list)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText("开奖记录")
        val list = findViewById<RecyclerView>(R.id.rvList)
        list.layoutManager = LinearLayoutManager(this)
        // LotteryInfo is mapped to the t_item_he6 layout and to a He6ViewHolder built around the
        // inflated view.
        list.adapter = MultiTypeAdapter(mData).register(LotteryInfo::class.java, R.layout.t_item_he6) { He6ViewHolder(it) }
        HttpHelper.create(CommonApi::class.java).loadLotteryHistory().compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<List<LotteryInfo>>() {
                    // A failure leaves the list empty, since only the success path fills it.
                    override fun onHandlerSuccess(value: List<LotteryInfo>) {
                        mData.clear()
                        mData.addAll(value)
                        list.adapter?.notifyDataSetChanged()
                    }
                })
    }
}
