package com.talviren.ssczlib.http

import android.content.Context
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.commonlib.weight.GlobalProgressDialog
import com.talviren.ssczlib.entity.HttpRootResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of a lottery answer. Code 0 goes to onSuccessNext, which hands the data to onHandlerSuccess; any other
 * code, and a failed request (as code -1), goes to onHandlerError, which toasts the message unless showHttpErrorMsg
 * says no. onFinal runs after either. Built with a Context and true, it shows a progress dialog until the answer.
 */
abstract class BaseObserver<T>(private val mObserverContext: Context?, private val mShowProgress: Boolean) :
    Observer<HttpRootResult<T>> {

    constructor() : this(null, false)
    constructor(context: Context) : this(context, false)

    private var mProgressDialog: GlobalProgressDialog? = null

    abstract fun onHandlerSuccess(value: T)

    open fun onSuccessNext(value: HttpRootResult<T>) {
        onHandlerSuccess(value.data)
    }

    open fun onHandlerError(code: Int, msg: String) {
        if (showHttpErrorMsg()) ToastUtils.showToast(msg)
    }

    open fun showHttpErrorMsg(): Boolean = true

    /** Runs once the answer has been handled, whether it was a success or not. */
    open fun onFinal() {}

    override fun onSubscribe(d: Disposable) {
        if (mShowProgress && mObserverContext != null) {
            mProgressDialog = GlobalProgressDialog(mObserverContext, false).apply { show() }
        }
    }

    override fun onNext(t: HttpRootResult<T>) {
        if (t.code == 0) onSuccessNext(t) else onHandlerError(t.code, t.msg ?: "")
        finishCall()
    }

    override fun onError(e: Throwable) {
        onHandlerError(-1, e.message ?: "网络异常")
        finishCall()
    }

    override fun onComplete() {
        dismissProgress()
    }

    private fun finishCall() {
        dismissProgress()
        onFinal()
    }

    private fun dismissProgress() {
        mProgressDialog?.takeIf { it.isShowing }?.dismiss()
        mProgressDialog = null
    }
}
