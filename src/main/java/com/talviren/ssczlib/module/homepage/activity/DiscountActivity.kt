/*
 * Lists the promotional events. The RecyclerView adapter is bound to the events list before the
 * request. loadDiscount then replaces that list's contents and refreshes the adapter, and the "no
 * events" text is shown only while the list is empty. Each row shows a title and an image taken
 * from the server root plus the event's relative path. A tap fetches that event's details by id
 * and shows title and content in a DialogCancelConfirm.
 */
package com.talviren.ssczlib.module.homepage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.weight.dialog.DialogCancelConfirm
import com.talviren.commonlib.weight.hyrecyclerview.CommonAdapter
import com.talviren.commonlib.weight.hyrecyclerview.base.ViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.CommonApi
import com.talviren.ssczlib.entity.DiscountBean
import com.talviren.ssczlib.entity.DiscountDetail
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.utils.SszConstantUtils
import com.talviren.ssczlib.utils.glide.GlideUtils

/**
 * 优惠活动: the events of CommonApi.loadDiscount, each with its image and title. A tap shows the event's full text,
 * loaded by its id.
 */
class DiscountActivity : BaseActivity() {
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll; assigning
     * a new list would not reach the adapter.
     */
    private val events = ArrayList<DiscountBean.EventsBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_discount)
        val list = findViewById<RecyclerView>(R.id.discountRecyclerView)
        list.layoutManager = LinearLayoutManager(this)
        // Created over the still-empty events list; rows appear only after notifyDataSetChanged.
        list.adapter = object : CommonAdapter<DiscountBean.EventsBean>(this, events) {
            // Reuses the home lottery row layout, which supplies item_name, item_iv and item_root.
            override fun layoutId() = R.layout.s_item_home_lottery

            override fun convert(holder: ViewHolder, t: DiscountBean.EventsBean, position: Int) {
                holder.setText(R.id.item_name, t.title)
                // t.img is joined to the server root, e.g. "/a.png" becomes the server URL
                // followed by "/a.png". The default icon fills both of the remaining image
                // arguments.
                GlideUtils.setImage(mContext, SszConstantUtils.SSZ_SERVER_URL + t.img, holder.getView(R.id.item_iv),
                    R.drawable.ic_home_icon_default, R.drawable.ic_home_icon_default)
                // The click captures this row's event id, so each row opens its own details.
                holder.setOnClickListener(R.id.item_root, View.OnClickListener { showDetail(t.id) })
            }
        }
        HttpHelper.create(CommonApi::class.java).loadDiscount().compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<DiscountBean>() {
                override fun onHandlerSuccess(value: DiscountBean) {
                    // Cleared first so a repeated load does not duplicate events; a null events
                    // field leaves the list empty.
                    events.clear()
                    value.events?.let { events.addAll(it) }
                    list.adapter?.notifyDataSetChanged()
                    // The "no events" text stays only while the list is empty.
                    findViewById<TextView>(R.id.tvContent).visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
                }
            })
    }

    /**
     * Every tap sends a new request; details are not kept between taps.
     */
    private fun showDetail(id: Int) {
        HttpHelper.create(CommonApi::class.java).loadDiscountById(id).compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<DiscountDetail>(this, true) {
                override fun onHandlerSuccess(value: DiscountDetail) {
                    // Title and content are separated by a blank line.
                    DialogCancelConfirm.Builder(this@DiscountActivity).setMessage(value.title + "\n\n" + value.content).build().show()
                }
            })
    }

    companion object {
        /**
         * Plain start with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DiscountActivity::class.java))
        }
    }
}
