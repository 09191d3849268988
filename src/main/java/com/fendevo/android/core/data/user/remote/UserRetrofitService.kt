/*
 * Declares the Retrofit endpoints for getting and updating a user and for deleting or uploading a
 * profile picture. Each suspends and returns the raw Response, leaving status and body checks to
 * the caller. getUser is the only route without a whitelabel path segment.
 */
package com.fendevo.android.core.data.user.remote

import com.fendevo.android.core.data.common.remote.BaseResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

internal interface UserRetrofitService {
    @GET("user/{userId}")
    suspend fun getUser(@Path("userId") userId: Int): Response<UserGetResponse>

    @DELETE("whitelabel/{whitelabelId}/user/{userId}/profilepicture")
    suspend fun deleteProfilePicture(@Path("whitelabelId")whitelabelId: Int,
                             @Path("userId") userId: Int): Response<BaseResponse>

    @PUT("whitelabel/{whitelabelId}/user/{userId}")
    suspend fun updateUser(@Path("whitelabelId")whitelabelId: Int,
                             @Path("userId") userId: Int, @Body userBody: UserPutBody): Response<UserGetResponse>

    @Multipart
    @POST("whitelabel/{whitelabelId}/user/{userId}/profilepicture")
    suspend fun postProfilePicture(
        @Path("whitelabelId")whitelabelId: Int,
        @Path("userId") userId: Int,
        @Part profPic: MultipartBody.Part
    ): Response<UserChangePictureResponse>
}
