package com.talviren.ttzclib.module.extension

import android.os.Bundle

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R

/**
 * Promotion, in its plainest form: the title.
 */
class ExtensionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_plain)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText("推广")
    }
}
