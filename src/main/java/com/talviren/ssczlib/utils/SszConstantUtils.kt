package com.talviren.ssczlib.utils

import com.talviren.commonlib.utils.ComLibSpUtils

/** Addresses on the lottery server: its root (images are relative to it) and the game rules page. */
object SszConstantUtils {
    val SSZ_SERVER_URL: String
        get() = ComLibSpUtils.getBaseServerUrl()

    /** The rules page; the game id is appended. */
    val SSZ_GAME_RULES_URL: String
        get() = "$SSZ_SERVER_URL/rules?game="
}
