/*
 * Builds the log folder path under the app's external files dir, or under the internal cache dir
 * when external storage is not mounted or that dir is null. It creates the folder if it is
 * missing.
 */
package com.talviren.commonlib.utils

import android.content.Context
import android.os.Environment

import java.io.File

object FileUtils {

    fun getExternalLogPath(context: Context):String{
        // The base path already ends with a separator, so the result looks like ".../files/log/".
        val path = getAbsoluteCachePath(context) + "log" + File.separator
        val dirFile = File(path)
        if (!dirFile.exists())
            // mkdir creates only the last "log" folder, and the path is returned whether or not it
            // succeeds.
            dirFile.mkdir()
        return path
    }

    private fun getAbsoluteCachePath(context: Context):String{
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && context.getExternalFilesDir(null) != null) {
            context.getExternalFilesDir(null)!!.path + File.separator
        } else {
            context.cacheDir.path + File.separator
        }
    }

}
