package com.talviren.commonlib.utils

import android.util.Base64

import com.google.gson.Gson

import java.io.IOException

object CompanyUtils {

    // Drops '=' and every odd-indexed char, reverses, Base64-decodes and trims the padding chars around the JSON
    @Throws(IOException::class)
    fun <T> toggle2Json(data: String, t: Class<T>): T? {
        // Keeps even indices only, e.g. "a1b2" becomes "ab".
        val cleanedData = data.replace("=","").filterIndexed { index, c -> index%2 ==0 }
        val bytes = Base64.decode(cleanedData.reversed(), Base64.DEFAULT)
        var json = String(bytes)
        // Decoded text shorter than 6 chars throws StringIndexOutOfBoundsException.
        json = json.substring(2, json.length - 4)
        return Gson().fromJson<T>(json, t)
    }
}
