/*
 * Builds the mine tab's rows in code from a list of label and action pairs, each action taking the
 * tapped view's Context. It shows the user and the remembered balance at once, then asks the
 * server for the balance, stores it and shows it again; this runs when the view is created and
 * whenever the tab is shown again. The password forms and the message list are dialogs built on
 * demand, and logout hands control to SszUserSupport before switching tabs.
 */
package com.talviren.ssczlib.module.game.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.trello.rxlifecycle2.android.FragmentEvent
import com.talviren.commonlib.base.BaseFragment
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.dip
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.ssczlib.R
import com.talviren.ssczlib.SsczActivity
import com.talviren.ssczlib.api.AccountApi
import com.talviren.ssczlib.api.GameApi
import com.talviren.ssczlib.api.UserCenterApi
import com.talviren.ssczlib.entity.BalanceResponse
import com.talviren.ssczlib.entity.HttpRootResult
import com.talviren.ssczlib.entity.PageBean
import com.talviren.ssczlib.entity.UserCenterMegResp
import com.talviren.ssczlib.entity.UserCenterMsgReq
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.listener.OnAlreadyLoginoutListener
import com.talviren.ssczlib.module.usercenter.activity.BettingRecordActivity
import com.talviren.ssczlib.module.usercenter.activity.GameRecordActivity
import com.talviren.ssczlib.module.usercenter.activity.ProxyMoneyActivity
import com.talviren.ssczlib.module.usercenter.activity.ReappearanceRecordActivity
import com.talviren.ssczlib.module.usercenter.activity.RechargeRecordActivity
import com.talviren.ssczlib.module.usercenter.activity.SaveSsczQrCodeActivity
import com.talviren.ssczlib.module.usercenter.activity.WantSpreadActivity
import com.talviren.ssczlib.module.usercenter.activity.WithdrawalRecordActivity
import com.talviren.ssczlib.utils.SszUserSupport
import io.reactivex.Observable

/**
 * The "mine" tab (shown only when logged in): user, balance, one line per user-centre screen, the two password
 * changes (type 1 the login password, 2 the withdrawal one), my messages, and logout, which goes back to the home tab.
 */
class MineFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.s_fragment_mine, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // List order is screen order; each action receives the Context of the tapped row.
        val entries = listOf<Pair<Int, (Context) -> Unit>>(
            R.string.s_betting_record to { BettingRecordActivity.start(it) },
            R.string.s_recharge_record to { RechargeRecordActivity.start(it) },
            R.string.s_withdrawal_record to { WithdrawalRecordActivity.start(it) },
            R.string.s_game_record to { GameRecordActivity.start(it) },
            R.string.s_reappearance_record to { ReappearanceRecordActivity.start(it) },
            R.string.s_proxy_money to { ProxyMoneyActivity.start(it) },
            R.string.s_want_spread to { WantSpreadActivity.start(it) },
            R.string.s_save_qrcode to { SaveSsczQrCodeActivity.start(it) },
            R.string.s_update_pwd to { changePwd(it, R.string.s_update_pwd) { old, new, new2 -> account.ssUpdatePwd(old, new, new2, 1) } },
            R.string.s_update_withdrawal_pwd to {
                changePwd(it, R.string.s_update_withdrawal_pwd) { old, new, new2 -> account.updateWithdrawalPwd(old, new, new2, 2) }
            },
            R.string.s_my_message to { showMyMessages(it) },
            R.string.s_log_out to { logout() })
        // One TextView per entry is appended to llMine, with dip(12) of padding above and below.
        for ((label, open) in entries) {
            view.findViewById<LinearLayout>(R.id.llMine).addView(TextView(view.context).apply {
                setText(label)
                textSize = 16f
                setPadding(0, dip(12), 0, dip(12))
                setOnClickListener { open(it.context) }
            })
        }
        // First load when the view exists; later loads come from onHiddenChanged.
        refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only becoming visible reloads; hiding does nothing.
        if (!hidden) refresh()
    }

    /** Shows the user and the last known balance at once, then the balance from the server. */
    private fun refresh() {
        showUser()
        // The server balance is stored in memory first, so showUser and other readers of the
        // remembered balance see it.
        HttpHelper.create(GameApi::class.java).getBalance().compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<BalanceResponse>() {
                override fun onHandlerSuccess(value: BalanceResponse) {
                    SszUserSupport.setMemoryBalance(value.balanceResult.balance)
                    showUser()
                }
            })
    }

    private fun showUser() {
        // An answer arriving after the view is destroyed finds no view and changes nothing.
        val view = view ?: return
        view.findViewById<TextView>(R.id.tvMineUser).text =
            getString(R.string.s_mine_user, SszUserSupport.getUserName(), SszUserSupport.getUserNumber())
        view.findViewById<TextView>(R.id.tvMineBalance).text =
            getString(R.string.s_mine_balance, StringUtils.formatMoney(SszUserSupport.getMemoryBalance()))
    }

    /**
     * Created on first use and shared by both password forms.
     */
    private val account by lazy { HttpHelper.create(AccountApi::class.java) }

    /** Old password, the new one twice and a submit; the server's message is shown, and success closes the form. */
    private fun changePwd(context: Context, title: Int, submit: (String, String, String) -> Observable<HttpRootResult<Any>>) {
        // Views are looked up only after show(), since that is when the dialog inflates the layout
        // set here.
        val dialog = AlertDialog.Builder(context).setTitle(title).setView(R.layout.s_dialog_pwd).show()
        dialog.findViewById<View>(R.id.btnPwdSubmit)!!.setOnClickListener {
            // Reads a field at tap time, so each submit sends the current text.
            fun text(id: Int) = dialog.findViewById<EditText>(id)!!.text.toString()
            submit(text(R.id.etPwdOld), text(R.id.etPwdNew), text(R.id.etPwdNew2)).compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(object : BaseObserver<Any>() {
                    override fun onHandlerSuccess(value: Any) {
                        dialog.dismiss()
                    }

                    // The server's message is toasted on success as well, then the base class
                    // calls onHandlerSuccess, which closes the form.
                    override fun onSuccessNext(value: HttpRootResult<Any>) {
                        ToastUtils.showToast(value.msg)
                        super.onSuccessNext(value)
                    }
                })
        }
    }

    /** The first page of the user's messages, one line each. */
    private fun showMyMessages(context: Context) {
        // Always asks for PageBean(1, 20); no further pages are requested.
        HttpHelper.create(UserCenterApi::class.java).loadMyMessage(UserCenterMsgReq(PageBean(1, 20)))
            .compose(RxSchedulers.io_main()).compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<UserCenterMegResp>() {
                override fun onHandlerSuccess(value: UserCenterMegResp) {
                    // A null list counts as empty; each row is title, two spaces and rt, then the
                    // content on a new line.
                    val lines = value.dataList.orEmpty().map { "${it.title}  ${it.rt}\n${it.content}" }
                    val builder = AlertDialog.Builder(context).setTitle(R.string.s_my_message)
                    // No rows show the lib_empty text instead of a list; the list has no tap
                    // handler.
                    if (lines.isEmpty()) builder.setMessage(R.string.lib_empty) else builder.setItems(lines.toTypedArray(), null)
                    builder.show()
                }
            })
    }

    private fun logout() {
        // After the logout finishes, the home tab is selected, but only when the host is an
        // SsczActivity.
        SszUserSupport.doLoginOut(object : OnAlreadyLoginoutListener {
            override fun onAlreadyOut() {
                (activity as? SsczActivity)?.checkRadioButton(0)
            }
        })
    }
}
