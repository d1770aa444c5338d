package com.talviren.ttzclib.module.gamek3.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R

/**
 * A K3 game (intent: id, type, title), in its plainest form: the title.
 */
class GameK3Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_plain)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText(intent.getStringExtra("title"))
    }

    companion object {
        fun start(context: Context, id: Int, type: Int, title: String) {
            context.startActivity(Intent(context, GameK3Activity::class.java).putExtra("id", id).putExtra("type", type).putExtra("title", title))
        }
    }
}
