/*
 * Logs a user in with a picture captcha. onCreate loads a captcha: its token is kept in picToken
 * and its image fills ivCode, and tapping the image loads a new one. submit() checks name,
 * password and code in that order and sends them with picToken to ssLogin. The shared
 * loginObserver stores the returned user in SszUserSupport, returns RESULT_OK and finishes, or
 * reloads the captcha on error. The class is open with protected members, so SignUpActivity reuses
 * the layout, captcha and observer and replaces submit().
 */
package com.talviren.ssczlib.module.usercenter.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.AccountApi
import com.talviren.ssczlib.entity.SszUser
import com.talviren.ssczlib.entity.VerificationCodeResp
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.utils.SszUserSupport

/**
 * Login: a captcha (picToken and its image, tap the image for a new one), then username, password and code go to
 * ssLogin. On success SszUserSupport keeps the user and RESULT_OK is returned; a server error loads a new captcha.
 * SignUpActivity reuses the screen with its extra fields.
 */
open class LoginActivity : BaseActivity() {
    /**
     * Lazy and protected, so the subclass sends its sign-up request through the same service.
     */
    protected val mApi: AccountApi by lazy { HttpHelper.create(AccountApi::class.java) }
    /**
     * Set from each captcha answer; ssLogin and ssSignUp send whichever token arrived last.
     */
    protected var picToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_login)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText(getString(R.string.s_login))
        findViewById<ImageView>(R.id.ivCode).setOnClickListener { loadCode() }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { submit() }
        loadCode()
    }

    /**
     * Overridden by SignUpActivity. The when stops at the first empty field, so only one toast
     * shows.
     */
    protected open fun submit() {
        val name = input(R.id.etUserName)
        val password = input(R.id.etPassword)
        val code = input(R.id.etCode)
        when {
            name.isEmpty() -> ToastUtils.showToast("请输入用户名")
            password.isEmpty() -> ToastUtils.showToast("请输入密码")
            code.isEmpty() -> ToastUtils.showToast("请输入验证码")
            else -> mApi.ssLogin(name, password, code, picToken).compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(loginObserver())
        }
    }

    /**
     * The text is trimmed, so input of only spaces counts as empty, e.g. "  " fails the name
     * check.
     */
    protected fun input(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    /** Keeps the user and returns RESULT_OK; on a server error a new captcha is loaded. */
    protected fun loginObserver() = object : BaseObserver<SszUser>(this, true) {
        override fun onHandlerSuccess(value: SszUser) {
            // Stored before finishing, so the caller sees the logged-in user once it receives
            // RESULT_OK.
            SszUserSupport.setUser(value)
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Calls super first so BaseObserver's own handling still runs, then fetches a new captcha
        // and token.
        override fun onHandlerError(code: Int, msg: String) {
            super.onHandlerError(code, msg)
            loadCode()
        }
    }

    private fun loadCode() {
        // Bound to DESTROY, so a late captcha does not reach a destroyed activity.
        mApi.getPicToken().compose(RxSchedulers.io_main()).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<VerificationCodeResp>() {
                override fun onHandlerSuccess(value: VerificationCodeResp) {
                    picToken = value.picToken
                    // The image url comes in the same answer as the token, which keeps the picture
                    // and picToken matched.
                    Glide.with(this@LoginActivity).load(value.picUrl).into(findViewById<ImageView>(R.id.ivCode))
                }
            })
    }

    companion object {
        fun start(context: Context) {
            // Starts the login without waiting for a result.
            context.startActivity(Intent(context, LoginActivity::class.java))
        }

        /**
         * JvmStatic lets Java callers call LoginActivity.startActivityForResult directly.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int) {
            // For callers that need the outcome: RESULT_OK comes from loginObserver on success.
            activity.startActivityForResult(Intent(activity, LoginActivity::class.java), requestCode)
        }
    }
}
