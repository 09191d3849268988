/*
 * Attaches the current session token to each outgoing request as a Session-Token header, leaving
 * the request unchanged when no app or session is present.
 */
package com.fendevo.android.core.data.common.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request

/**
 * Interceptor adding the current session token header when a session exists
 */
class SessionHeaderInterceptor() : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val newRequest: Request
        // Read per request, so a session change applies to the next call.
        val sessionToken: String? = LibraryApp.getCurrent()?.currentSession?.sessionToken
        newRequest = if (sessionToken != null) {
            chain.request().newBuilder()
                .header("Session-Token", sessionToken) // Session token
                .build()
        } else {
            chain.request()
        }

        return chain.proceed(newRequest)
    }
}
