package com.talviren.ssczlib.module.game.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.trello.rxlifecycle2.android.FragmentEvent
import com.talviren.commonlib.base.BaseFragment
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.dip
import com.talviren.commonlib.utils.StringUtils
import com.talviren.ssczlib.R
import com.talviren.ssczlib.SsczActivity
import com.talviren.ssczlib.api.GameApi
import com.talviren.ssczlib.entity.BalanceResponse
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

/**
 * The "mine" tab (shown only when logged in): user, balance, one line per user-centre screen, and logout, which
 * goes back to the home tab.
 */
class MineFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.s_fragment_mine, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val entries = listOf<Pair<Int, (Context) -> Unit>>(
            R.string.s_betting_record to { BettingRecordActivity.start(it) },
            R.string.s_recharge_record to { RechargeRecordActivity.start(it) },
            R.string.s_withdrawal_record to { WithdrawalRecordActivity.start(it) },
            R.string.s_game_record to { GameRecordActivity.start(it) },
            R.string.s_reappearance_record to { ReappearanceRecordActivity.start(it) },
            R.string.s_proxy_money to { ProxyMoneyActivity.start(it) },
            R.string.s_want_spread to { WantSpreadActivity.start(it) },
            R.string.s_save_qrcode to { SaveSsczQrCodeActivity.start(it) },
            R.string.s_log_out to { logout() })
        for ((label, open) in entries) {
            view.findViewById<LinearLayout>(R.id.llMine).addView(TextView(view.context).apply {
                setText(label)
                textSize = 16f
                setPadding(0, dip(12), 0, dip(12))
                setOnClickListener { open(it.context) }
            })
        }
        refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refresh()
    }

    /** Shows the user and the last known balance at once, then the balance from the server. */
    private fun refresh() {
        showUser()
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
        val view = view ?: return
        view.findViewById<TextView>(R.id.tvMineUser).text =
            getString(R.string.s_mine_user, SszUserSupport.getUserName(), SszUserSupport.getUserNumber())
        view.findViewById<TextView>(R.id.tvMineBalance).text =
            getString(R.string.s_mine_balance, StringUtils.formatMoney(SszUserSupport.getMemoryBalance()))
    }

    private fun logout() {
        SszUserSupport.doLoginOut(object : OnAlreadyLoginoutListener {
            override fun onAlreadyOut() {
                (activity as? SsczActivity)?.checkRadioButton(0)
            }
        })
    }
}
