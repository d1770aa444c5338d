package com.talviren.commonlib.base

/**
 * The settings the app hands to CommonLib.init. serverUrl stays empty until ComLibSpUtils.setBaseServerUrl.
 */
class CommonLibModel {
    var serverUrl = ""
    var appName = ""
    var isInTheStation = false
    var toggleRootUrl = ""
    var domainUrl = ""
    var localLinks = "{}"
}
