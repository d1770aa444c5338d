/*
 * Lets the user request a withdrawal. The balance shown and the upper limit both come from the
 * in-memory balance in SszUserSupport. On submit, the amount must parse as a positive number no
 * larger than that balance and the password must be non-empty. The first failing check shows its
 * toast and stops. Only then is doWithdraw sent, and on success a toast is shown and the screen
 * closes.
 */
package com.talviren.ssczlib.module.tikuan.activity

import android.os.Bundle

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.kotlin.toast
import com.talviren.commonlib.utils.StringUtils
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.UserCenterApi
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.utils.SszUserSupport

import kotlinx.android.synthetic.main.s_activity_tikuan.*

/**
 * Withdrawal: an amount not above the balance and the withdrawal password. Submitting asks the server for a
 * withdrawal, which stays pending until it is paid, and closes the screen.
 */
class TiKuanActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_tikuan)
        // Read once on create, but the submit check below reads the balance again on each tap.
        tvBalance.text = "可提余额：" + StringUtils.formatMoney(SszUserSupport.getMemoryBalance())

        btnSubmit.click {
            val money = etMoney.text.toString().toDoubleOrNull()
            when {
                money == null || money <= 0 -> "请输入提款金额".toast()
                // E.g. with a balance of 100.0, an input of 100.5 is refused and exactly 100.0
                // passes.
                money > SszUserSupport.getMemoryBalance() -> "提款金额不能大于余额".toast()
                StringUtils.isEmpty(etPassword.text.toString()) -> "请输入提款密码".toast()
                else -> HttpHelper.create(UserCenterApi::class.java)
                        .doWithdraw(etMoney.text.toString(), etPassword.text.toString())
                        .compose(RxSchedulers.io_main())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(object : BaseObserver<Any>(this, true) {
                            // The response body is not read; any success counts.
                            override fun onHandlerSuccess(value: Any) {
                                "提款申请已提交，请等待审核".toast()
                                // Closes only after the server has accepted the request; finish is
                                // not called otherwise, so the screen stays open.
                                finish()
                            }
                        })
            }
        }
    }
}
