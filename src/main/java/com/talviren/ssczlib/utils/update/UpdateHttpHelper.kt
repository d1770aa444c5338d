package com.talviren.ssczlib.utils.update

import com.talviren.commonlib.http.manager.LibLoggingInterceptor
import com.talviren.commonlib.utils.ComLibSpUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services for the update check, a GET of a full @Url; a relative one resolves against the server URL.
 * No session cookie goes with it.
 */
object UpdateHttpHelper {
    fun <T> create(service: Class<T>): T = Retrofit.Builder().baseUrl(ComLibSpUtils.getBaseServerUrl())
        .client(OkHttpClient.Builder().addInterceptor(LibLoggingInterceptor()).build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(service)
}
