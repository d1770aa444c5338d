/*
 * Wraps a private SharedPreferences file with typed get/put helpers and a few fixed keys:
 * referrer, server URL and the "in" flag. The file opens when the object is first used, so
 * CommonLib.setApplication must run before that. The server URL comes from CommonLib.MODEL first
 * and falls back to the stored value; setBaseServerUrl writes to both.
 */
package com.talviren.commonlib.utils

import android.content.Context
import android.content.SharedPreferences

import com.talviren.commonlib.base.CommonLib

object ComLibSpUtils {

    private const val mFileName = "common_lib"

    /**
     * CommonLib.getContext throws when no context is set, which makes this object fail to
     * initialize.
     */
    private val mSp: SharedPreferences = CommonLib.getContext().getSharedPreferences(mFileName, Context.MODE_PRIVATE)

    fun getReferrer():String{
        return mSp.getString("re","")
    }

    fun setReferrer(referrer:String){
        // apply() updates memory at once and writes to disk in the background.
        mSp.edit().putString("re", referrer).apply()
    }

    fun getBaseServerUrl():String{
        // An empty model URL means none was set this run, so the stored one is used.
        return if(CommonLib.MODEL.serverUrl.isEmpty()){
            getString("su","")
        }else{
            CommonLib.MODEL.serverUrl
        }

    }

    fun getSpBaseServerUrl():String{
        return getString("su","")
    }

    fun setBaseServerUrl(url:String){
        val serverUrl = if (url.startsWith("http")) url else "http://$url"
        CommonLib.MODEL.serverUrl = serverUrl
        putString("su", serverUrl)
    }

    fun hasBeenInter(): Boolean {
        return getBoolean("in", false)
    }

    fun setHasBeenInter(yesOrNo: Boolean) {
        mSp.edit().putBoolean("in", yesOrNo).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mSp.getBoolean(key, defValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        mSp.edit().putBoolean(key, value).apply()
    }

    fun putString(key: String, value: String) {
        mSp.edit().putString(key, value).apply()
    }

    fun getString(key: String, defValue: String): String {
        return mSp.getString(key, defValue)
    }

    fun putInt(key: String, value: Int) {
        mSp.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int {
        return mSp.getInt(key, defValue)
    }

    fun putLong(key: String, value: Long) {
        mSp.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long {
        return mSp.getLong(key, defValue)
    }

}
