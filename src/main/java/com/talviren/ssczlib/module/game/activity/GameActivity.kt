package com.talviren.ssczlib.module.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ssczlib.R

/**
 * The lottery game screen, in its plainest form: it opens with the game's name as its title. The game id and
 * category travel as extras.
 */
class GameActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_plain)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText(intent.getStringExtra(EXTRA_NAME))
    }

    companion object {
        private const val EXTRA_GAME = "game"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_CATEGORY = "category"

        fun start(context: Context, game: String, name: String, category: String) {
            context.startActivity(Intent(context, GameActivity::class.java)
                .putExtra(EXTRA_GAME, game).putExtra(EXTRA_NAME, name).putExtra(EXTRA_CATEGORY, category))
        }
    }
}
