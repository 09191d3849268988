package com.fendevo.android.core.data.common.remote

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor failing on responses flagged as deprecated api calls
 */
class XICPDeprecatedInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Catch deprecated api calls
        val isDeprecated = response.headers["x-incrowd-deprecatedt"]
        // toBoolean() is false for a missing header or any value other than "true",
        // case-insensitive, so only that value throws.
        if(isDeprecated.toBoolean()){
            // The exception is thrown after the response arrives, so the body is never returned to
            // the caller.
            throw RuntimeException("deprecated call!")
        }


        return response
    }
}
