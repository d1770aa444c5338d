package com.talviren.ssczlib.module.homepage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ssczlib.R

/**
 * Customer service screen (tab 2 of SsczActivity opens it), in its plainest form: the title and a short text.
 */
class CustomerServiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_plain)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText(getString(R.string.s_service))
        findViewById<TextView>(R.id.tvContent).setText(R.string.s_service_none)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CustomerServiceActivity::class.java))
        }
    }
}
