package com.talviren.ssczlib.module.homepage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ssczlib.R

/**
 * App download screen, in its plainest form: the title and a short text.
 */
class AppDownloadActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_plain)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText(getString(R.string.s_app_download))
        findViewById<TextView>(R.id.tvContent).setText(R.string.s_app_download_none)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AppDownloadActivity::class.java))
        }
    }
}
