/*
 * Loads the customer service contacts from CommonApi.loadCustomerService once on create and fills
 * one formatted text with qq, wechat and phone. If the answer also has a url, the service button
 * is made visible and opens that url in CommonWebActivity. The request ends with the activity.
 */
package com.talviren.ssczlib.module.homepage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.CommonApi
import com.talviren.ssczlib.entity.CustomerServiceResp
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.game.activity.CommonWebActivity

/**
 * Customer service (tab 2 of SsczActivity opens it): the contacts of CommonApi.loadCustomerService, and a button to
 * the online service page (in CommonWebActivity) when the answer has its link.
 */
class CustomerServiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_customer_service)
        HttpHelper.create(CommonApi::class.java).loadCustomerService().compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<CustomerServiceResp>() {
                override fun onHandlerSuccess(value: CustomerServiceResp) {
                    // s_service_contacts takes three arguments in this order: qq, wechat, phone.
                    // Null values become empty strings, so the format never prints "null".
                    findViewById<TextView>(R.id.tvContent).text =
                        getString(R.string.s_service_contacts, value.qq ?: "", value.wechat ?: "", value.phone ?: "")
                    // Copied into a local val so the smart cast to non-null holds inside the click
                    // lambda.
                    val url = value.url
                    if (!url.isNullOrEmpty()) {
                        findViewById<View>(R.id.btnService).apply {
                            // This is the only place the button is made visible, so without a url
                            // it keeps its layout visibility.
                            visibility = View.VISIBLE
                            setOnClickListener { CommonWebActivity.start(this@CustomerServiceActivity, url) }
                        }
                    }
                }
            })
    }

    companion object {
        /**
         * Plain start with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CustomerServiceActivity::class.java))
        }
    }
}
