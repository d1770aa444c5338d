/*
 * Lists the discount events in a two-line row each, showing title and info. mData is filled once
 * from loadDiscount when the screen is created. A tap sends the tapped event's url to
 * DiscountDetailActivity, which resolves it against the server address.
 */
package com.talviren.ttzclib.module.gamepk.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.commonlib.weight.recycleview.OnRvItemClickListener
import com.talviren.commonlib.weight.recycleview.RvItemClickSupport
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.CommonApi
import com.talviren.ttzclib.entity.gamepk.DiscountBean
import com.talviren.ttzclib.http.BaseObserver
import com.talviren.ttzclib.http.HttpHelper

/**
 * 优惠活动: the events of CommonApi.loadDiscount, a tap opens the event's page in DiscountDetailActivity.
 */
class DiscountActivity : BaseActivity() {
    /**
     * This is the adapter's backing list; it stays empty until the request succeeds, so taps
     * before then find no rows.
     */
    private val mData = ArrayList<DiscountBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_list)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText("优惠活动")
        val list = findViewById<RecyclerView>(R.id.rvList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : CommonAdapter<DiscountBean>(this, mData) {
            // The platform's two-line list layout supplies text1 and text2.
            override fun getLayoutId(viewType: Int) = android.R.layout.simple_list_item_2

            override fun convert(holder: CommonViewHolder, t: DiscountBean, position: Int) {
                holder.setTvText(android.R.id.text1, t.title)
                holder.setTvText(android.R.id.text2, t.info)
            }
        }
        RvItemClickSupport.addTo(list).setOnItemClickListener(object : OnRvItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, itemView: View, position: Int) {
                // The url is passed as stored, and the detail screen decides whether it is a path
                // or a full address.
                startActivity(Intent(this@DiscountActivity, DiscountDetailActivity::class.java).putExtra("url", mData[position].url))
            }
        })
        // This is the only load. It is bound to DESTROY, and a failure leaves the list empty.
        HttpHelper.create(CommonApi::class.java).loadDiscount().compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<List<DiscountBean>>() {
                    override fun onHandlerSuccess(value: List<DiscountBean>) {
                        // The contents are replaced in place so the adapter's reference stays
                        // valid.
                        mData.clear()
                        mData.addAll(value)
                        list.adapter?.notifyDataSetChanged()
                    }
                })
    }
}
