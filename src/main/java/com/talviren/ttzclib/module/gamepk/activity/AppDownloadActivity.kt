package com.talviren.ttzclib.module.gamepk.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R

/**
 * App download (intent: url), in its plainest form: the title.
 */
class AppDownloadActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_plain)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText("下载APP")
    }

    companion object {
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, AppDownloadActivity::class.java).putExtra("url", url))
        }
    }
}
