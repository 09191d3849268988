/*
 * Turns exceptions thrown while a request proceeds into synthetic responses with codes 700 to 702,
 * so callers receive a response instead of an exception. BaseRemote maps 702 to
 * SealedException.Network and the other two codes to SealedException.Unknown.
 */
package com.fendevo.android.core.data.common.remote

import com.welvodex.android.cdac.utils.DLog
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        val response: Response
        response = try {
            chain.proceed(request)
        } catch (t: ConnectException) {
            DLog.e(TAG, "ConnectException to ${request.url}")
            getErrorResponse(request, NETWORK_CODE, "ConnectException")
        } catch (t: SocketTimeoutException) {
            DLog.e(TAG, "SocketTimeoutException from ${request.url}")
            getErrorResponse(request, SOCKET_CODE, "SocketTimeoutException")
        } catch (t: IOException) {
            DLog.e(TAG, "IOException, probably no internet from ${request.url}")
            getErrorResponse(request, NETWORK_CODE, "IOException")
        } catch (t: Exception) {
            DLog.e(TAG, "Unknown exception, probably can't parse from ${request.url}")
            getErrorResponse(request, UNKNOWN_CODE, t.message ?: "Unknown exception")
        }

        return response
    }

    /**
     * Codes 700 to 702 are outside 2xx, so Retrofit treats the result as an error, and the message
     * carries the exception name.
     */
    private fun getErrorResponse(request: Request, code: Int, message: String): Response {
        return Response.Builder()
            .code(code)
            .message(message)
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .body("".toResponseBody())
            .build()
    }

    companion object {
        private const val TAG = "ErrorInterceptor"
        /**
         * 702 is the one code BaseRemote maps to SealedException.Network.
         */
        private const val NETWORK_CODE = 702
        private const val SOCKET_CODE = 701
        private const val UNKNOWN_CODE = 700
    }
}
