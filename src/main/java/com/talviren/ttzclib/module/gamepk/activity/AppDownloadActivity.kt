/*
 * Resolves the download link from the intent, shows it as text and as a QR code, and opens it in a
 * viewer when the text is tapped. A value that does not start with "http" is treated as a path and
 * appended to the stored base server URL.
 */
package com.talviren.ttzclib.module.gamepk.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.utils.ComLibSpUtils
import com.talviren.commonlib.utils.QRCodeUtil
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R

/**
 * 下载APP: the download link ("url", a path of the server or a whole address) and its QR code; a tap opens the link.
 */
class AppDownloadActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_image)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText("下载APP")
        // A missing extra becomes an empty string, which then resolves to the base server URL
        // alone.
        val path = intent.getStringExtra("url").orEmpty()
        // "/download" becomes the base URL followed by "/download", while a value starting with
        // "http" or "https" is used unchanged.
        val url = if (path.startsWith("http")) path else ComLibSpUtils.getBaseServerUrl() + path
        findViewById<TextView>(R.id.tvContent).apply {
            text = url
            setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        }
        // The QR code is built as a 400 by 400 bitmap from the resolved URL.
        findViewById<ImageView>(R.id.ivImage).setImageBitmap(QRCodeUtil.createQRCodeBitmap(url, 400, 400))
    }

    companion object {
        /**
         * This puts the raw value under "url"; onCreate resolves it.
         */
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, AppDownloadActivity::class.java).putExtra("url", url))
        }
    }
}
