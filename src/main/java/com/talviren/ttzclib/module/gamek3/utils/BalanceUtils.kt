package com.talviren.ttzclib.module.gamek3.utils

import com.talviren.commonlib.http.RxSchedulers
import com.talviren.ttzclib.entity.gamek3.Balance
import com.talviren.ttzclib.entity.http.HttpRootResult
import com.talviren.ttzclib.http.HttpHelper
import com.talviren.ttzclib.module.account.UserAccountSupport
import com.talviren.ttzclib.module.gamek3.api.K3GameApi
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Polls the logged-in user's balance (getBalance) every few seconds. A new balance goes to UserAccountSupport and
 * the listeners; an answer other than 200 means the session is gone: the polling stops and failListeners hear it.
 * The polling also stops once the user has logged out.
 */
object BalanceUtils {
    private const val PERIOD_SECONDS = 5L

    val listeners = ArrayList<BalanceChangeListener>()
    val failListeners = ArrayList<LoginFailListener>()
    private var polling: Disposable? = null

    /** Starts the polling, or starts it again from now. */
    fun scheduleBalance() {
        polling?.dispose()
        polling = Observable.interval(0, PERIOD_SECONDS, TimeUnit.SECONDS)
                .flatMap { HttpHelper.create(K3GameApi::class.java).getBalance().onErrorResumeNext(Observable.empty()) }
                .compose(RxSchedulers.io_main<HttpRootResult<Balance>>())
                .subscribe { result ->
                    if (!UserAccountSupport.isLogin()) {
                        polling?.dispose()
                    } else if (result.code == 200) {
                        UserAccountSupport.setBalance(result.data.coin)
                        listeners.toList().forEach { it.change(result.data.coin) }
                    } else {
                        polling?.dispose()
                        failListeners.toList().forEach { it.fail() }
                    }
                }
    }

    interface BalanceChangeListener {
        fun change(balance: Double)
    }

    interface LoginFailListener {
        fun fail()
    }
}
