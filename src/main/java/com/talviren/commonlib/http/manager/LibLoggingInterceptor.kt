/*
 * OkHttp interceptor that logs each request's method, URL and body, the round-trip time and the
 * response body inside a drawn box. It reads the whole response body and returns a response
 * rebuilt from that text.
 */
package com.talviren.commonlib.http.manager

import com.talviren.commonlib.kotlin.logv

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

class LibLoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response? {
        logv(this, "\t┌${"─".times(120)}", false)
        val request = chain.request().newBuilder().build()

        logv(this,"\t│ Request{method= ${request.method()}, url=${request.url()}}", false)
        request.body()?.let{
            val buffer = Buffer()
            it.writeTo(buffer)
            logv(it,"\t│ Body: ${buffer.readUtf8()}", false)
        }

        val startNs = System.nanoTime()
        val response = chain.proceed(request)
        val tookNs = System.nanoTime() - startNs
        // Nanoseconds divided by 1e6 give milliseconds as a Double, e.g. 2,500,000 ns logs as
        // 2.5ms.
        logv(this,"\t│ Received response for in ${tookNs/1e6}ms", false)

        // The body can only be read once, so it is rebuilt from the read content below
        val mediaType = (response.body() ?: throw NullPointerException()).contentType()
        // string() loads the entire body into memory, so large downloads pass through here in
        // full.
        val content = (response.body() ?: throw NullPointerException()).string()
        // Newlines are removed so a multi-line body logs as a single line.
        if (content.isNotEmpty()) logv(this,"\t│ ${content.replace("\n", "")}", false)
        logv(this,"\t└${"─".times(120)}", false)

        // The rebuilt body keeps the original media type, so later readers see the same content.
        return response.newBuilder().body(ResponseBody.create(mediaType, content)).build()
    }

    /**
     * Repeats the receiver count times, e.g. "─" times 120 gives a 120-char rule; a count of 0 or
     * less gives "".
     */
    operator fun String.times(count: Int): String {
        return (1..count).map { this }.joinToString("")
    }
}
