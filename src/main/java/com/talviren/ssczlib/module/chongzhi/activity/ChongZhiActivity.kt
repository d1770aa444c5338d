/*
 * Loads the transfer banks when created, opens the bank dialog only once they have arrived, and on
 * submit checks that the amount parses to a positive number and a bank is picked before posting
 * the amount text with the bank's name; success toasts and closes the screen.
 */
package com.talviren.ssczlib.module.chongzhi.activity

import android.os.Bundle

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.kotlin.toast
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.UserCenterApi
import com.talviren.ssczlib.entity.PayTransfer
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.chongzhi.dialog.XuanZeYinHangDialog

import kotlinx.android.synthetic.main.s_activity_chongzhi.*

/**
 * Recharge: the amount and the bank it is transferred to, chosen in XuanZeYinHangDialog from the server's banks.
 * Submitting asks the server for a recharge, which stays pending until it is paid, and closes the screen.
 */
class ChongZhiActivity : BaseActivity() {
    private val mApi = HttpHelper.create(UserCenterApi::class.java)
    // Empty until loadPayTransfer answers, and while empty a tap on the bank field does nothing.
    private var mBanks = emptyList<PayTransfer.BanksBean>()
    // Null until the user picks a bank in the dialog; submit refuses to post while it is null.
    private var mBank: PayTransfer.BanksBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_chongzhi)
        // Bound to DESTROY, so an answer arriving after the screen is gone is not delivered.
        mApi.loadPayTransfer()
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<PayTransfer>() {
                    override fun onHandlerSuccess(value: PayTransfer) {
                        mBanks = value.banks
                    }
                })

        tvBank.click {
            if (mBanks.isEmpty()) return@click
            // The callback stores the bank, shows its name and dismisses the dialog found by the
            // tag it was shown with.
            val dialog = XuanZeYinHangDialog.newInstance(mBanks, object : XuanZeYinHangDialog.ClickSureCallBack {
                override fun clickCallBack(selectBank: PayTransfer.BanksBean) {
                    mBank = selectBank
                    tvBank.text = selectBank.name
                    (supportFragmentManager.findFragmentByTag("bank") as XuanZeYinHangDialog).dismiss()
                }
            })
            // The tag "bank" must match the lookup in the callback above, or the cast there finds
            // no dialog.
            dialog.show(supportFragmentManager, "bank")
        }

        btnSubmit.click {
            // Example: "abc" gives null and "0" gives 0.0, both rejected below; "50.5" passes, and
            // the raw text, not the parsed number, is what gets sent.
            val money = etMoney.text.toString().toDoubleOrNull()
            val bank = mBank
            when {
                // The amount is checked before the bank, so with both wrong only the amount toast
                // appears.
                money == null || money <= 0 -> "请输入充值金额".toast()
                bank == null -> "请选择银行".toast()
                else -> mApi.doRecharge(etMoney.text.toString(), bank.name)
                        .compose(RxSchedulers.io_main())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(object : BaseObserver<Any>(this, true) {
                            // The observer was built with this screen and true, so a progress
                            // dialog covers the request until this answer.
                            override fun onHandlerSuccess(value: Any) {
                                "充值申请已提交，请等待审核".toast()
                                finish()
                            }
                        })
            }
        }
    }
}
