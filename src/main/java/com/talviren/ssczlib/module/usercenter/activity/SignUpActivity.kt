/*
 * Reuses LoginActivity's layout, captcha handling and result observer for registration. After the
 * parent's onCreate sets up the screen, it retitles the screen, relabels the button, and shows the
 * second password and proxy user fields. Its submit also requires the two passwords to match
 * before it sends ssSignUp. Success stores the new user and returns RESULT_OK, as a login does.
 */
package com.talviren.ssczlib.module.usercenter.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ssczlib.R

/**
 * Sign up: the login screen with the second password and the optional proxy user shown; ssSignUp logs the new
 * user in and returns RESULT_OK.
 */
class SignUpActivity : LoginActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The parent sets the layout and loads the captcha, so the views exist before they are
        // changed below.
        super.onCreate(savedInstanceState)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText(getString(R.string.s_register))
        findViewById<Button>(R.id.btnSubmit).setText(R.string.s_register)
        findViewById<View>(R.id.etPassword2).visibility = View.VISIBLE
        findViewById<View>(R.id.etProxyUser).visibility = View.VISIBLE
    }

    override fun submit() {
        val name = input(R.id.etUserName)
        val password = input(R.id.etPassword)
        val password2 = input(R.id.etPassword2)
        val code = input(R.id.etCode)
        when {
            name.isEmpty() -> ToastUtils.showToast("请输入用户名")
            password.isEmpty() -> ToastUtils.showToast("请输入密码")
            // Checked before the code field, so a mismatch is reported even when the code is
            // blank. Two empty passwords never reach this check, because the empty check comes
            // first.
            password != password2 -> ToastUtils.showToast("两次密码不一致")
            code.isEmpty() -> ToastUtils.showToast("请输入验证码")
            else -> mApi.ssSignUp(name, password, password2, code, picToken, input(R.id.etProxyUser))
                .compose(RxSchedulers.io_main()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(loginObserver())
        }
    }

    companion object {
        /**
         * Same shape as LoginActivity's helper but opens the sign-up screen; the caller gets
         * RESULT_OK on success.
         */
        fun startActivityForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, SignUpActivity::class.java), requestCode)
        }
    }
}
