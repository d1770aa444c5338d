/*
 * Validates the typed credentials locally, then posts them through UserCenterApi.login. On success
 * it hands the returned Balance to UserAccountSupport before closing. The two companion launchers
 * differ only in whether the caller waits for the result.
 */
package com.talviren.ttzclib.module.usercenter.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.entity.gamek3.Balance
import com.talviren.ttzclib.http.BaseObserver
import com.talviren.ttzclib.http.HttpHelper
import com.talviren.ttzclib.module.account.UserAccountSupport

/**
 * Login: username and password go to the server; on success UserAccountSupport keeps the user and RESULT_OK is
 * returned, otherwise the server's message shows.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_login)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText("登录")
        // Views are looked up by id each time, so the layout must hold titleBar, btnLogin,
        // etUserName and etPassword.
        findViewById<Button>(R.id.btnLogin).click { login() }
    }

    private fun login() {
        // The user name is trimmed but the password is not, so spaces typed around a password are
        // sent as part of it.
        val name = findViewById<EditText>(R.id.etUserName).text.toString().trim()
        val password = findViewById<EditText>(R.id.etPassword).text.toString()
        // The fields are checked in order, so with both fields empty only the user-name toast
        // shows.
        when {
            name.isEmpty() -> ToastUtils.showToast("请输入用户名")
            password.isEmpty() -> ToastUtils.showToast("请输入密码")
            else -> HttpHelper.create(UserCenterApi::class.java).login(name, password)
                    .compose(RxSchedulers.io_main())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(object : BaseObserver<Balance>(this, true) {
                        // Runs only while the activity lives: bindUntilEvent(DESTROY) disposes the
                        // request when the activity is destroyed.
                        override fun onHandlerSuccess(value: Balance) {
                            UserAccountSupport.setUser(value)
                            // RESULT_OK reaches only callers that launched through
                            // startActivityForResult; a launch through start() gets nothing back.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    })
        }
    }

    companion object {
        /**
         * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }

        fun startActivityForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, LoginActivity::class.java), requestCode)
        }
    }
}
