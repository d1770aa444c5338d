package com.talviren.ttzclib.module.account

import com.talviren.commonlib.http.RxSchedulers
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.entity.gamek3.Balance
import com.talviren.ttzclib.http.HttpHelper

/**
 * The logged-in user of the ttzc client, kept in memory like the session cookie it goes with, and its balance.
 */
object UserAccountSupport {
    private var user: Balance? = null
    private var balance = 0.0

    fun isLogin(): Boolean = user != null

    val userThumb: String?
        get() = user?.thumb

    fun setUser(user: Balance) {
        this.user = user
        balance = user.coin
    }

    fun getUserName(): String = user?.username ?: ""

    fun getUid(): String = user?.uid ?: ""

    fun getBalance(): Double = balance

    fun setBalance(balance: Double) {
        this.balance = balance
    }

    /** Forgets the user at once and ends the session on the server. */
    fun doLoginOut() {
        user = null
        balance = 0.0
        HttpHelper.create(UserCenterApi::class.java).logout().compose(RxSchedulers.io_main()).subscribe({}, {})
    }
}
