/*
 * Base fragment with RxLifecycle support that collects Rx subscriptions in one CompositeDisposable
 * and disposes them all in onDestroy. It also offers title-bar click handlers; the left one goes
 * back through the host activity.
 */
package com.talviren.commonlib.base

import android.view.View

import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment :RxFragment(){

    /**
     * After onDestroy disposes this container, RxJava disposes any Disposable added to it right
     * away instead of holding it.
     */
    var mCompositeDisposable = CompositeDisposable()

    fun titleLeftBtnClick(view: View){
        if(activity != null){
            activity!!.onBackPressed()
        }
    }

    fun titleRightBtnClick(view: View){
    }

    fun Disposable.addToManaged(){
        mCompositeDisposable.add(this)
    }

    /**
     * The extension above also compiles to addToManaged(Disposable) on the JVM, so this plain
     * version needs another JVM name to avoid a signature clash.
     */
    @JvmName("addToManagedPlain")
    fun addToManaged(d: Disposable) = d.addToManaged()

    /** The support library 28 Fragment has no requireView(); the subclasses call it after onCreateView. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView()")

    override fun onDestroy() {
        mCompositeDisposable.dispose()
        super.onDestroy()
    }

}
