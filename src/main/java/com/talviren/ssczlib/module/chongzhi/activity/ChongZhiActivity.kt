package com.talviren.ssczlib.module.chongzhi.activity

import android.os.Bundle
import android.widget.TextView

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ssczlib.R

/**
 * Recharge screen, in its plainest form: the title and a short text.
 */
class ChongZhiActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_plain)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText(getString(R.string.s_recharge))
        findViewById<TextView>(R.id.tvContent).setText(R.string.s_recharge_none)
    }
}
