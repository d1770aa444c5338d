/*
 * Process-wide holder for the application Context and the shared CommonLibModel. setApplication
 * must run before getContext, which throws until then.
 */
package com.talviren.commonlib.base

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object CommonLib {

    private var ctx:Context? = null

    fun getContext():Context{
        if(ctx == null) throw NullPointerException("CommonLib not init !!")
        return ctx!!
    }

    fun setApplication(context:Context){
        // Only the application context is stored, so this static field never holds an Activity.
        ctx = context.applicationContext
    }

    var MODEL = CommonLibModel()

    fun init(model: CommonLibModel){
        MODEL = model
    }

}
