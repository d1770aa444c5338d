package com.talviren.ttzclib.module.gamek3.activity

import android.os.Bundle

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R

/**
 * Quota transfer between the account and the game platforms, in its plainest form: the title.
 */
class ScoreChangeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_plain)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText("额度转换")
    }
}
