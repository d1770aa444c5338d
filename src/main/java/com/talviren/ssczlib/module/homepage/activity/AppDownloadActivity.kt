/*
 * Shows where to download the app. On create it asks CommonApi.loadAppDownloadUrl for a link. When
 * one comes back, it writes the link into the text view and draws a 400 by 400 QR code of it, and
 * both views open the link with an ACTION_VIEW intent. The request is bound to the activity and
 * dropped at DESTROY.
 */
package com.talviren.ssczlib.module.homepage.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.utils.QRCodeUtil
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.CommonApi
import com.talviren.ssczlib.entity.AppDownloadUrl
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper

/**
 * 下载APP: the link of CommonApi.loadAppDownloadUrl and its QR code. A tap on either opens the link.
 */
class AppDownloadActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_app_download)
        // bindUntilEvent(DESTROY) ends the subscription with the activity, so a late answer does
        // not touch the views of a destroyed screen.
        HttpHelper.create(CommonApi::class.java).loadAppDownloadUrl().compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<AppDownloadUrl>() {
                override fun onHandlerSuccess(value: AppDownloadUrl) {
                    // Without a link the "no link" text stays.
                    if (value.url.isNullOrEmpty()) return
                    // One listener is shared by the text and the image; the link goes to whichever
                    // app handles VIEW for that URI.
                    val open = View.OnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value.url))) }
                    findViewById<TextView>(R.id.tvContent).apply {
                        text = value.url
                        setOnClickListener(open)
                    }
                    findViewById<ImageView>(R.id.ivQrCode).apply {
                        // The QR code encodes the same link that is shown as text, so scanning it
                        // leads to the same page.
                        setImageBitmap(QRCodeUtil.createQRCodeBitmap(value.url, 400, 400))
                        setOnClickListener(open)
                    }
                }
            })
    }

    companion object {
        /**
         * Plain start with no extras; the screen needs no input.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AppDownloadActivity::class.java))
        }
    }
}
