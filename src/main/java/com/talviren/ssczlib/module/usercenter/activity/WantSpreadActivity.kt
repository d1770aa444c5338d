/*
 * Asks the server for the user's proxy info and shows one of two fragments based on the result. If
 * the proxy status is set, it shows a promotion fragment built from the QR code URL; otherwise it
 * shows an apply-for-proxy fragment built from the proxy tip. The request runs on an io thread and
 * delivers its result on the main thread. The subscription is bound to DESTROY, so a late answer
 * does not reach a destroyed screen. A failed request shows a single-button dialog whose button
 * leaves the screen.
 */
package com.talviren.ssczlib.module.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.base.BaseFragment
import com.talviren.commonlib.weight.dialog.DialogCancelConfirm
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.AccountApi
import com.talviren.ssczlib.entity.UserProxyInfo
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.usercenter.fregment.ApplyProxyFragment
import com.talviren.ssczlib.module.usercenter.fregment.SpreadFragment
import com.talviren.ssczlib.utils.SszUserSupport
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WantSpreadActivity : BaseActivity() {

    /**
     * Built lazily, so the API object is only created when onCreate first calls it.
     */
    private val mApi: AccountApi by lazy { HttpHelper.create(AccountApi::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_want_spread)
        // The fragment container stays empty until this call answers, because no fragment is added
        // before the response.
        mApi.loadProxyMsg()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<UserProxyInfo>(this@WantSpreadActivity) {
                override fun onHandlerSuccess(value: UserProxyInfo) {
                    toggleFragment(value.proxy)
                }

                // The dialog has one button; pressing it cancels the dialog and calls
                // onBackPressed, so the user leaves a screen that has nothing to show.
                override fun onHandlerError(code: Int, msg: String) {
                    val dialogCancelConfirm = DialogCancelConfirm.Builder(this@WantSpreadActivity)
                        .setMessage(msg)
                        .setSingleBtnText("确定")
                        .setSingClick { confirm ->
                            confirm.cancel()
                            onBackPressed()
                        }
                        .build()
                    dialogCancelConfirm.show()
                }
            })
    }

    /**
     * Public, and driven only by proxy.isStatus: true gives the title "我要推广" and
     * SpreadFragment(qrcodeUrl), false gives "申请代理" and ApplyProxyFragment(proxyTip). The shared
     * SszUserSupport.isApplyProxy flag is written only when it differs from the server's value.
     */
    fun toggleFragment(proxy: UserProxyInfo.ProxyBean) {
        if (SszUserSupport.isApplyProxy != proxy.isStatus) {
            SszUserSupport.isApplyProxy = proxy.isStatus
        }
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText(if (proxy.isStatus) "我要推广" else "申请代理")

        val transaction = supportFragmentManager.beginTransaction()
        val baseFragment: BaseFragment = if (proxy.isStatus) {
            SpreadFragment.newInstance(proxy.qrcodeUrl)
        } else {
            ApplyProxyFragment.newInstance(proxy.proxyTip)
        }
        // Replaces the fragment a recreated screen got back, and still lands if the screen was
        // left before the answer came.
        transaction.replace(R.id.flFragmentContainer, baseFragment)
        transaction.commitAllowingStateLoss()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WantSpreadActivity::class.java)
            context.startActivity(intent)
        }
    }
}
