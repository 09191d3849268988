/*
 * Declares a menu's media stream endpoints as Retrofit suspend calls, with paths relative to the
 * client's base URL. Every call returns a Retrofit Response, so a non-success status does not
 * throw: the caller must check the status, because the body is null on failure.
 */
package com.fendevo.android.core.data.mediastream.remote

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

internal interface MediaStreamRetrofitService {
    /**
     * Retrofit leaves out any query parameter passed as null, so since, before, limit and h are
     * each optional; with all null, only the menu path is sent.
     */
    @GET("menu/{menuId}/mediastream")
    suspend fun loadMediaItems(
        @Path("menuId") menuId: Int,
        @Query("since") since: Int?,
        @Query("before") before: Int?,
        @Query("limit") limit: Int?,
        @Query("h") filerString: String?,
    ): Response<MediaStreamGetResponse>


    @GET("menu/{menuId}/mediastream/{itemId}")
    suspend fun loadMediaItemDetailed(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int
    ): Response<MediaStreamSingleGetResponse>

    @GET("menu/{menuId}/mediastream/{itemId}/likes")
    suspend fun loadMediaItemLikers(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int
    ): Response<MediaStreamLikersGetResponse>


    /**
     * Sent as multipart form data, and Retrofit drops a null media part, so a text-only post
     * carries just the message part.
     */
    @Multipart
    @POST("menu/{menuId}/mediastream")
    suspend fun postMediaItem(
        @Path("menuId") menuId: Int,
        @Part("message") message: RequestBody,
        @Part media: MultipartBody.Part?
    ): Response<MediaStreamSingleGetResponse>


    @DELETE("menu/{menuId}/mediastream/{itemId}")
    suspend fun deleteMediaItem(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int
    ): Response<BaseResponse>


    @PUT("menu/{menuId}/mediastream/{itemId}/like")
    suspend fun likeMediaItem(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int
    ): Response<MediaStreamSingleGetResponse>

    /**
     * All item ids travel in the single q string, so one request covers the whole batch.
     */
    @GET("menu/{menuId}/mediastream/likes")
    suspend fun syncMediaLikes(
        @Path("menuId") menuId: Int,
        @Query("q") itemIdsString: String
    ): Response<MediaStreamLikesSyncGetResponse>
}
