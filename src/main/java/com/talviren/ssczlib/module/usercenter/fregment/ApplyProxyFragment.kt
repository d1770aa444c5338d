/*
 * Lets the user apply to become a proxy by entering a QQ number, a WeChat number and a phone
 * number, and sends them through AccountApi. newInstance stores an optional tip, and onViewCreated
 * shows that tip and wires the action button. Each click checks the three fields in order, and
 * only when all three are filled does it call applyProxy. The request is bound to the fragment
 * lifecycle until DESTROY. On success a single-button dialog shows the server message and then
 * navigates back.
 */
package com.talviren.ssczlib.module.usercenter.fregment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.FragmentEvent
import com.talviren.commonlib.base.BaseFragment
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.toast
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.weight.dialog.DialogCancelConfirm
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.AccountApi
import com.talviren.ssczlib.entity.HttpRootResult
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import java.util.concurrent.TimeUnit

class ApplyProxyFragment : BaseFragment() {

    companion object {
        private const val EXTRA_TIP = "extra_tip"
        /**
         * The tip goes into the arguments Bundle rather than a constructor parameter so that it
         * survives when the system recreates the fragment.
         */
        fun newInstance(tip: String): ApplyProxyFragment {
            val bundle = Bundle()
            bundle.putString(EXTRA_TIP, tip)
            val fragment = ApplyProxyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.s_fragment_apply_proxy, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tip = arguments?.getString(EXTRA_TIP)
        // The tip replaces the layout text only when StringUtils.isNotEmpty accepts it; otherwise
        // tvTips keeps its inflated text.
        if (StringUtils.isNotEmpty(tip)) requireView().findViewById<TextView>(R.id.tvTips).text = tip
        val btnAction = requireView().findViewById<Button>(R.id.btnAction)
        // throttleFirst passes the first click and drops any further clicks in the next two
        // seconds, so a quick double tap cannot submit two applications.
        val disposable = RxView.clicks(btnAction)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    // The first empty field shows its toast and returns from the lambda, so later
                    // fields are not read and no request is sent.
                    val qqNumber = requireView().findViewById<EditText>(R.id.etQQNumber).text.toString()
                    if (StringUtils.isEmpty(qqNumber)) {
                        "请输入QQ号码".toast()
                        return@subscribe
                    }
                    val wechatNumber = requireView().findViewById<EditText>(R.id.etWechatNumber).text.toString()
                    if (StringUtils.isEmpty(wechatNumber)) {
                        "请输入微信号码".toast()
                        return@subscribe
                    }
                    val phoneNumber = requireView().findViewById<EditText>(R.id.etPhoneNumber).text.toString()
                    if (StringUtils.isEmpty(phoneNumber)) {
                        "请输入手机号码".toast()
                        return@subscribe
                    }
                    /** 执行申请代理 */
                    applyProxy(qqNumber, wechatNumber, phoneNumber)
                }
        // addToManaged hands the click subscription to BaseFragment; nothing else in this class
        // keeps or disposes it.
        addToManaged(disposable)
    }

    private fun applyProxy(qqNumber: String, wechatNumber: String, phoneNumber: String) {
        // bindUntilEvent(DESTROY) ends the request stream when the fragment is destroyed, so a
        // late response does not reach the observer after that.
        HttpHelper.create(AccountApi::class.java)
                .applyProxy(qqNumber, wechatNumber, phoneNumber)
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(object : BaseObserver<Any>(context!!) {
                    override fun onSuccessNext(value: HttpRootResult<Any>) {
                        // The dialog shows the server's msg, and its single button calls
                        // onBackPressed on the host activity only if the fragment is still
                        // attached.
                        DialogCancelConfirm.Builder(this@ApplyProxyFragment.context)
                                .setSingleBtnText("确定")
                                .setMessage(value.msg)
                                .setSingClick { activity?.onBackPressed() }
                                .build()
                                .show()
                    }

                    override fun onHandlerSuccess(value: Any) {
                    }

                })
    }
}
