/*
 * Withdrawal flow: the balance and the bank data load on entry, and each withdrawal rechecks,
 * through askMissing, what the bank data still lacks. load fetches the bank data and stores it in
 * info, and askMissing reads it and opens the dialog for the first missing piece. draw checks the
 * amount against the stored balance and asks for the password, and only the password dialog's
 * callback calls withdraw.
 */
package com.talviren.ttzclib.module.recharge.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.CommonApi
import com.talviren.ttzclib.entity.account.Balance
import com.talviren.ttzclib.entity.rechargebeans.DrawMoneyOfBankList
import com.talviren.ttzclib.http.BaseObserver
import com.talviren.ttzclib.http.HttpHelper
import com.talviren.ttzclib.module.account.UserAccountSupport
import com.talviren.ttzclib.module.recharge.api.RechargeApi
import com.talviren.ttzclib.module.recharge.mycustomview.DrawMoneyMessageDialog
import com.talviren.ttzclib.module.recharge.mycustomview.HintBindingPhoneDialog
import com.talviren.ttzclib.module.recharge.mycustomview.InputDrawMoneyPwdDialog
import com.talviren.ttzclib.module.recharge.util.EditTextUtil

/**
 * Withdrawal: the balance and the user's card. A withdrawal first needs a bound phone (HintBindingPhoneDialog), then
 * a card (DrawMoneyMessageDialog over the server's bank types); both are asked for on entry and before each
 * withdrawal. The amount must be within the balance; the withdrawal password (InputDrawMoneyPwdDialog) sends the
 * request, which the server keeps pending.
 */
class DrawMoneyActivity : BaseActivity() {
    private val api = HttpHelper.create(RechargeApi::class.java)
    /**
     * This is null until getBankList succeeds, and askMissing returns false meanwhile, so the draw
     * button does nothing.
     */
    private var info: DrawMoneyOfBankList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_draw_money)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText("提款")
        EditTextUtil.setPricePoint(findViewById(R.id.etMoney))
        findViewById<TextView>(R.id.btnDraw).click { draw() }
        // This request runs independently of load. It updates UserAccountSupport, which draw reads
        // when comparing amounts.
        HttpHelper.create(CommonApi::class.java).loadBalance()
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<Balance>() {
                    override fun onHandlerSuccess(value: Balance) {
                        UserAccountSupport.setBalance(value.coin)
                        findViewById<TextView>(R.id.tvBalance).text = "可提余额：${value.coin}元"
                    }
                })
        // On entry, the bank data loads first and then the missing phone or card is asked for.
        load { askMissing() }
    }

    /** Loads the bank types, the bound phone and the card, shows the card, then runs [then]. */
    private fun load(then: () -> Unit) {
        api.getBankList()
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<DrawMoneyOfBankList>(this, true) {
                    override fun onHandlerSuccess(value: DrawMoneyOfBankList) {
                        info = value
                        // With no bank bound, the card line shows the not-bound text instead of a
                        // bank name and number.
                        findViewById<TextView>(R.id.tvCard).text = value.bank?.let { "${it.bank_name} ${it.card}" } ?: "未绑定银行卡"
                        then()
                    }
                })
    }

    /** Opens the dialog for what a withdrawal still lacks, the phone first; true when nothing is missing. */
    private fun askMissing(): Boolean {
        val info = info ?: return false
        if (info.phone.isNullOrEmpty()) {
            HintBindingPhoneDialog.getInstance(object : HintBindingPhoneDialog.BindingPhoneSuccessCallBack {
                override fun successCallBack(msg: String) {
                    // After the phone is bound, the data is reloaded and checked again, which
                    // leads straight on to the card dialog if no card is bound.
                    load { askMissing() }
                }

                // Cancelling changes nothing, and draw keeps stopping here until a phone is bound.
                override fun cancleCallBack() {}
            }).show(supportFragmentManager, "phone")
            return false
        }
        if (info.bank == null) {
            // After a card is bound, the result is shown as a toast and the data is reloaded
            // without asking again.
            val dialog = DrawMoneyMessageDialog.getInstance(null) { msg ->
                ToastUtils.showToast(msg)
                load {}
            }
            // The bank types are copied into an ArrayList so that they can be put into the Bundle
            // as a Serializable.
            dialog.arguments = Bundle().apply { putSerializable("bankTypeBeans", ArrayList(info.bankType)) }
            dialog.show(supportFragmentManager, "card")
            return false
        }
        return true
    }

    private fun draw() {
        if (!askMissing()) return
        val money = findViewById<EditText>(R.id.etMoney).text.toString()
        // Text that does not parse becomes 0.0. For example, "abc" gives the enter-amount toast,
        // and "100.5" with a balance of 80 gives the too-large toast.
        val amount = money.toDoubleOrNull() ?: 0.0
        when {
            amount <= 0 -> ToastUtils.showToast("请输入提款金额")
            amount > UserAccountSupport.getBalance() -> ToastUtils.showToast("提款金额不能大于余额")
            else -> {
                // The text exactly as typed is sent, not the parsed number.
                val dialog = InputDrawMoneyPwdDialog.getInstance { password -> withdraw(money, password) }
                // The dialog receives the amount line in its "balance" argument.
                dialog.arguments = Bundle().apply { putString("balance", "提款金额：${money}元") }
                dialog.show(supportFragmentManager, "password")
            }
        }
    }

    private fun withdraw(money: String, password: String) {
        api.drawMoney(money, password)
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<Any>(this, true) {
                    override fun onHandlerSuccess(value: Any) {
                        ToastUtils.showToast("提款申请已提交，请等待审核")
                        // The screen closes after a successful request, and nothing else is
                        // reloaded.
                        finish()
                    }
                })
    }
}
