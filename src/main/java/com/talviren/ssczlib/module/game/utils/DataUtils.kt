package com.talviren.ssczlib.module.game.utils

import com.talviren.ssczlib.entity.HomePokerResponse

/** The shown chess platforms of the home page, handed to the quota transfer screen. */
object DataUtils {
    @JvmField
    val pokerList = ArrayList<HomePokerResponse.ServicesBean>()

    fun getPokerList(): List<HomePokerResponse.ServicesBean> = pokerList
}
