/*
 * Declares suspend Retrofit calls for the session: two logins POST to session with different body
 * types, and a DELETE on the same path ends it.
 */
package com.fendevo.android.core.data.session.remote

import com.welvodex.android.cdac.utils.UDID
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.data.common.remote.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SessionRetrofitService {

    @POST("session")
    suspend fun loginOld(@Body body: SessionPostOldBody): Response<SessionPostResponse>

    @POST("session")
    suspend fun loginSingle(@Body body: SessionPostBody): Response<SessionPostResponse>

    @DELETE("session")
    suspend fun deleteSession(): Response<BaseResponse>

    /**
     * The id default is worked out on each call from UDID.getUDID, so callers may pass only a
     * named body argument.
     */
    @PUT("device/{id}")
    suspend fun updateSettings(
        @Path("id") id: String = UDID.getUDID(LibraryApp.getCurrent().applicationContext),
        @Body body: NotifSettingsBody
    ): Response<BaseResponse>
}
