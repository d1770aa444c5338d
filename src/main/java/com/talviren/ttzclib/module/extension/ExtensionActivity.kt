/*
 * onCreate sets the image layout, titles it and starts one loadExtension request on io_main, bound
 * so the subscription is dropped at DESTROY. On success the link fills tvContent, and the same
 * text is encoded into a 400 by 400 QR bitmap for ivImage. A non-200 answer only shows its message
 * through BaseObserver.
 */
package com.talviren.ttzclib.module.extension

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.utils.QRCodeUtil
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.entity.usercenter.ExtensionBean
import com.talviren.ttzclib.http.BaseObserver
import com.talviren.ttzclib.http.HttpHelper

/**
 * 推广: the logged-in user's promotion link (UserCenterApi.loadExtension) and its QR code.
 */
class ExtensionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_image)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText("推广")
        HttpHelper.create(UserCenterApi::class.java).loadExtension().compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<ExtensionBean>() {
                    override fun onHandlerSuccess(value: ExtensionBean) {
                        findViewById<TextView>(R.id.tvContent).text = value.url
                        findViewById<ImageView>(R.id.ivImage).setImageBitmap(QRCodeUtil.createQRCodeBitmap(value.url, 400, 400))
                    }
                })
    }
}
