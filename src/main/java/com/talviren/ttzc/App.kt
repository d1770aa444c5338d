/*
 * Starts the application by handing the shared library this Application, then a model filled from
 * this app's string and boolean resources: its name, two URLs, local links and the station flag.
 */
package com.talviren.ttzc

import android.app.Application

import com.talviren.commonlib.base.CommonLib
import com.talviren.commonlib.base.CommonLibModel

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        CommonLib.setApplication(this)
        CommonLib.init(CommonLibModel().apply {
            appName = getString(R.string.lib_app_name)
            toggleRootUrl = getString(R.string.toggle_root_url)
            domainUrl = getString(R.string.domain_url)
            localLinks = getString(R.string.local_links)
            isInTheStation = resources.getBoolean(R.bool.is_in_the_station)
        })
    }
}
