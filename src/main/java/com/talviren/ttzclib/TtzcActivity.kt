/*
 * Opens with HomeFragmentV2 filling the content area and three text items always shown in the
 * action bar. Each title's position in the array is also its item id. onOptionsItemSelected maps
 * ids 0 to 2 to the three screens and passes any other id to BaseActivity.
 */
package com.talviren.ttzclib

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.talviren.commonlib.base.BaseActivity
import com.talviren.ttzclib.module.chessgames.ChangeNetEnvActivity
import com.talviren.ttzclib.module.gamek3.fragment.HomeFragmentV2
import com.talviren.ttzclib.module.lotteryhistory.LotteryHistoryActivity
import com.talviren.ttzclib.module.usercenter.activity.GameRecordActivity

/**
 * The ttzc client: the home page, and a menu with the screens the home does not open (game records, switch line,
 * lottery history).
 */
class TtzcActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on a first start: after recreation the fragment manager restores
        // the fragment itself, and adding it again would lay a second home page over it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragmentV2()).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        arrayOf("游戏记录", "切换线路", "开奖记录").forEachIndexed { i, title ->
            menu.add(0, i, i, title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            0 -> GameRecordActivity.start(this)
            1 -> ChangeNetEnvActivity.start(this)
            2 -> startActivity(Intent(this, LotteryHistoryActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
