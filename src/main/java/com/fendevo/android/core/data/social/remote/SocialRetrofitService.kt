/*
 * Declares the Retrofit endpoints for social posts. Top-level posts live under
 * {socialType}/{itemId}/social and are addressed by type, item and social id. Replies live under
 * social/{socialId}/social and need only the parent social id. Writes are multipart, with the
 * message sent as a text part. Calls that return one post, likes included, answer with
 * SocialSingleGetResponse. Lists come back paged as SocialGetResponse, and deletes return
 * BaseResponse.
 */
package com.fendevo.android.core.data.social.remote

import com.fendevo.android.core.data.common.remote.BaseResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface SocialRetrofitService {

    @GET("{socialType}/{itemId}/social")
    suspend fun loadSocialItems(
        @Path("socialType") socialType: String, @Path("itemId") itemId: Int,
        @Query("page") page: Int
    ): Response<SocialGetResponse>

    @GET("social/{socialId}/social")
    suspend fun loadReplies(
        @Path("socialId") socialId: Int,
        @Query("page") page: Int
    ): Response<SocialGetResponse>

    /**
     * Retrofit leaves a null media part out of the request, so a text-only post uses this same
     * call.
     */
    @Multipart
    @POST("{socialType}/{itemId}/social")
    suspend fun postSocial(
        @Path("socialType") socialType: String,
        @Path(value = "itemId") itemId: Int,
        @Part("message") message: RequestBody,
        @Part media: MultipartBody.Part?
    ): Response<SocialSingleGetResponse>

    /**
     * Replies take only a message and have no media part.
     */
    @Multipart
    @POST("social/{socialId}/social")
    suspend fun postReply(
        @Path("socialId") socialId: Int,
        @Part("message") message: RequestBody
    ): Response<SocialSingleGetResponse>

    /**
     * Deleting a top-level post needs its type and item as well as its own id, unlike deleting a
     * reply.
     */
    @DELETE("{socialType}/{itemId}/social/{socialId}")
    suspend fun deleteSocial(
        @Path("socialType") socialType: String,
        @Path("itemId") itemId: Int,
        @Path(value = "socialId") socialId: Int
    ): Response<BaseResponse>

    @DELETE("social/{socialId}/social/{subSocialId}")
    suspend fun deleteReply(
        @Path("socialId") socialId: Int,
        @Path(value = "subSocialId") subSocialId: Int
    ): Response<BaseResponse>

    @GET("{socialType}/{itemId}/social/{socialId}")
    suspend fun loadSingleSocial(
        @Path("socialType") socialType: String,
        @Path(value = "itemId") itemId: Int,
        @Path(value = "socialId") socialId: Int
    ): Response<SocialSingleGetResponse>

    @Multipart
    @PUT("{socialType}/{itemId}/social/{socialId}")
    suspend fun updateSingleSocial(
        @Path("socialType") socialType: String,
        @Path(value = "itemId") itemId: Int,
        @Path(value = "socialId") socialId: Int,
        @Part("message") message: RequestBody,
        @Part media: MultipartBody.Part?
    ): Response<SocialSingleGetResponse>

    /**
     * Liking is a POST and unliking is a DELETE on the same path, and both return the updated
     * post.
     */
    @POST("social/{socialId}/like")
    suspend fun likeSocial(@Path(value = "socialId") socialId: Int): Response<SocialSingleGetResponse>

    @DELETE("social/{socialId}/like")
    suspend fun dislikeSocial(@Path(value = "socialId") socialId: Int): Response<SocialSingleGetResponse>
}
