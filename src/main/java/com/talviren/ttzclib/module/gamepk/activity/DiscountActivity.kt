package com.talviren.ttzclib.module.gamepk.activity

import android.os.Bundle

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R

/**
 * Discounts list, in its plainest form: the title.
 */
class DiscountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_plain)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText("优惠活动")
    }
}
