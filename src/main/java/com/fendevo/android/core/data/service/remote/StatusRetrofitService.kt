/*
 * Retrofit endpoint that returns the status message response.
 */
package com.fendevo.android.core.data.service.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface StatusRetrofitService {
    /**
     * The full URL is passed on each call: by default, API_STATUS_URL from the globals with
     * "status" appended directly, with no separator added.
     */
    @GET
    suspend fun getStatusMessage(
        @Url url: String = LibraryApp.getGlobals()
            .API_STATUS_URL
            .plus("status")
    ): Response<StatusGetResponse>

}
