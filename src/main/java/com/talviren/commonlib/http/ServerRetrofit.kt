package com.talviren.commonlib.http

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
 * Retrofit services of the server at ComLibSpUtils.getBaseServerUrl(). The session cookie the server sets at login
 * is kept in memory, per instance, and sent back with every request; a new server URL builds a new Retrofit.
 */
class ServerRetrofit {
    private val cookies = HashMap<String, List<Cookie>>()

    private val client = OkHttpClient.Builder()
        .addInterceptor(LibLoggingInterceptor())
        .cookieJar(object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) = synchronized(cookies) {
                cookies[url.host()] = cookies[url.host()].orEmpty().filter { old -> list.none { it.name() == old.name() } } + list
            }

            override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(cookies) {
                cookies[url.host()].orEmpty().filter { it.expiresAt() > System.currentTimeMillis() }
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
