package com.talviren.ssczlib.utils

import com.talviren.commonlib.http.RxSchedulers
import com.talviren.ssczlib.api.AccountApi
import com.talviren.ssczlib.entity.SszUser
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.listener.OnAlreadyLoginoutListener

/**
 * The logged-in user of the sscz client, kept in memory like the session cookie it goes with. memoryBalance is the
 * locally held account balance; it can be used as a property or through get/setMemoryBalance.
 */
object SszUserSupport {
    private var mUser: SszUser? = null

    @JvmField
    var memoryBalance = 0.0

    /** Whether the user is an agent, as last answered by the server. */
    var isApplyProxy = false

    fun isLogin(): Boolean = mUser != null

    fun setUser(user: SszUser) {
        mUser = user
        memoryBalance = user.balance
    }

    fun getUserName(): String = mUser?.username ?: ""

    fun getUserNumber(): String = mUser?.uid ?: ""

    fun getMemoryBalance(): Double = memoryBalance

    fun setMemoryBalance(balance: Double) {
        memoryBalance = balance
    }

    /**
     * Forgets the user at once, then tells the server (ssLogout clears the session) and, once it has answered or
     * failed, the listener.
     */
    fun doLoginOut(listener: OnAlreadyLoginoutListener? = null) {
        mUser = null
        memoryBalance = 0.0
        isApplyProxy = false
        HttpHelper.create(AccountApi::class.java).ssLogout().compose(RxSchedulers.io_main())
            .subscribe({ listener?.onAlreadyOut() }, { listener?.onAlreadyOut() })
    }
}
