package com.talviren.ssczlib.http

import com.talviren.commonlib.http.manager.LibLoggingInterceptor
import com.talviren.commonlib.utils.ComLibSpUtils
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services of the lottery server at ComLibSpUtils.getBaseServerUrl(). The session cookie the server sets
 * at login is kept in memory and sent back with every request; a new server URL builds a new Retrofit.
 */
object HttpHelper {
    private val cookies = HashMap<String, MutableList<Cookie>>()

    private val client = OkHttpClient.Builder()
        .addInterceptor(LibLoggingInterceptor())
        .cookieJar(object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) {
                synchronized(cookies) {
                    val kept = cookies.getOrPut(url.host()) { ArrayList() }
                    kept.removeAll { old -> list.any { it.name() == old.name() } }
                    kept.addAll(list)
                }
            }

            override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(cookies) {
                cookies[url.host()]?.filter { it.expiresAt() > System.currentTimeMillis() } ?: emptyList()
            }
        })
        .build()

    private var baseUrl = ""
    private var retrofit: Retrofit? = null

    @Synchronized
    fun <T> create(service: Class<T>): T {
        val url = ComLibSpUtils.getBaseServerUrl()
        if (retrofit == null || url != baseUrl) {
            retrofit = Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            baseUrl = url
        }
        return retrofit!!.create(service)
    }
}
