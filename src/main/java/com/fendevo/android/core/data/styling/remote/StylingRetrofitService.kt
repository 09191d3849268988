/*
 * Declares the two Retrofit endpoints for styling: the theme binary download, which is
 * authenticated, and the public subdomain lookup.
 */
package com.fendevo.android.core.data.styling.remote

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

internal interface StylingRetrofitService {
    /**
     * Returns the raw Response so that the caller can branch on the status code.
     */
    @GET("whitelabel/{whitelabelId}/file/theme/android/binary")
    suspend fun getStyling(@Header("Authorization") auth: String,
                           @Path("whitelabelId") whitelabelId: String?): Response<ResponseBody?>

    @GET("public/whitelabel/{subdomain}")
    suspend fun getSubdomainInfo(@Path("subdomain") subdomain: String?): Response<SubdomainInfoJson>
}
