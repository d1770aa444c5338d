package com.talviren.ttzclib.http

import android.content.Context
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.commonlib.weight.GlobalProgressDialog
import com.talviren.ttzclib.entity.http.HttpRootResult
import com.talviren.ttzclib.utils.SPUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of a ttzc answer. Every answer goes to onSuccessNext, which hands the data of code 200 to
 * onHandlerSuccess and shows the message of any other code. A failed request shows the network error only when
 * SPUtils.isNeedShowNetErrorMsg says so (after several within a few minutes). onFinal runs after either. Built with
 * a Context and true, it shows a progress dialog until the answer.
 */
abstract class BaseObserver<T> @JvmOverloads constructor(
    private val mContext: Context? = null,
    private val mShowProgress: Boolean = false
) : Observer<HttpRootResult<T>> {

    private var mProgressDialog: GlobalProgressDialog? = null

    abstract fun onHandlerSuccess(value: T)

    open fun onSuccessNext(t: HttpRootResult<T>) {
        if (t.code == 200) onHandlerSuccess(t.data) else ToastUtils.showToast(t.msg)
    }

    open fun onFinal() {}

    override fun onSubscribe(d: Disposable) {
        if (mShowProgress && mContext != null) mProgressDialog = GlobalProgressDialog(mContext, false).apply { show() }
    }

    override fun onNext(t: HttpRootResult<T>) {
        dismissProgress()
        onSuccessNext(t)
    }

    override fun onError(e: Throwable) {
        dismissProgress()
        if (SPUtils.isNeedShowNetErrorMsg()) ToastUtils.showToast("网络异常，请检查网络后重试")
        onFinal()
    }

    override fun onComplete() {
        dismissProgress()
        onFinal()
    }

    private fun dismissProgress() {
        mProgressDialog?.takeIf { it.isShowing }?.dismiss()
        mProgressDialog = null
    }
}
