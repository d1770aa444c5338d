package com.talviren.ttzclib.module.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R

/**
 * Avatar change, in its plainest form: the title.
 */
class UpdateUserThumbActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_plain)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText("修改头像")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UpdateUserThumbActivity::class.java))
        }
    }
}
