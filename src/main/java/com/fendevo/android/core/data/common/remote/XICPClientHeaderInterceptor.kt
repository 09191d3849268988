/*
 * Stamps every request with the fixed X-ICP-Client value given at construction.
 */
package com.fendevo.android.core.data.common.remote

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor adding the X-ICP-Client header to every request
 */
class XICPClientHeaderInterceptor(private val XICPClientHeader: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // header replaces any existing X-ICP-Client value rather than adding a second one.
        builder.header("X-ICP-Client", XICPClientHeader)

        return chain.proceed(builder.build())
    }
}
