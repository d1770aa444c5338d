package com.talviren.ssczlib.http

import com.talviren.commonlib.http.ServerRetrofit

/** Retrofit services of the lottery server, with this client's own session cookie (ServerRetrofit). */
object HttpHelper {
    private val server = ServerRetrofit()

    fun <T> create(service: Class<T>): T = server.create(service)
}
