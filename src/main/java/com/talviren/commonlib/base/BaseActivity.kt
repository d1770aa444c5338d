package com.talviren.commonlib.base

import android.os.Bundle
import android.view.View

import com.talviren.commonlib.utils.ActManager
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Subclasses register Rx subscriptions through addToManaged; they are disposed in onDestroy.
 * Every activity stays in ActManager from onCreate to onDestroy.
 */
abstract class BaseActivity : RxAppCompatActivity() {

    val mCompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActManager.getAppManager().addActivity(this)
    }

    override fun onDestroy() {
        mCompositeDisposable.dispose()
        ActManager.getAppManager().removeActivity(this)
        super.onDestroy()
    }

    /** The CommonTitleBar's left button: back. */
    open fun titleLeftBtnClick(view: View) {
        onBackPressed()
    }

    /** The CommonTitleBar's right button: nothing unless a subclass overrides it. */
    open fun titleRightBtnClick(view: View) {
    }

    fun addToManaged(d: Disposable) {
        mCompositeDisposable.add(d)
    }

    @JvmName("addToManagedExt")
    fun Disposable.addToManaged() {
        mCompositeDisposable.add(this)
    }
}
