package com.talviren.commonlib.utils

import android.app.Activity
import android.content.Context

/**
 * The activities alive now (BaseActivity adds and removes itself). AppExit finishes them all; the process goes on.
 */
class ActManager private constructor() {

    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun AppExit(context: Context) {
        ArrayList(activities).forEach { if (!it.isFinishing) it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = ActManager()

        fun getAppManager() = instance
    }
}
