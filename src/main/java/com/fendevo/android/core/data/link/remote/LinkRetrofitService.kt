package com.fendevo.android.core.data.link.remote

import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service interface which maps the http(s) calls.
 *
 */
internal interface LinkRetrofitService {

    /**
     * menu/{menuId}/link/{itemId}?enable=favourite
     *
     * @param menuId The unique identifier of the menu
     * @param itemId The unique identifier of the item
     * @return Response containing the link
     */
    @GET("menu/{menuId}/link/{itemId}?enable=favourite")
    suspend fun getLinkDetails(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int
    ): Response<LinkDetailGetResponse>

    /**
     * menu/{menuId}/link/{itemId}?resolve_url&fields=url
     *
     * @param menuId The unique identifier of the menu
     * @param itemId The unique identifier of the item
     * @return Response containing the link
     */
    @GET("menu/{menuId}/link/{itemId}?resolve_url&fields=url")
    suspend fun getResolvedLink(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int
    ): Response<LinkDetailGetResponse>

    /**
     * menu/{menuId}/item?enable=favourite&models=link&page={page}
     *
     * @param menuId The unique identifier of the menu
     * @param page The offset based based on the page size defined.
     * @param modifiedSince Optional ISO 8601 date to only fetch links modified since then
     * @return Response containing the links
     */
    @GET("menu/{menuId}/item?enable=favourite&models=link")
    suspend fun getLinks(
        @Path("menuId") menuId: Int,
        @Query("page") page: Int = 0,
        @Query("modified_since") modifiedSince: String? = null
    ): Response<LinkGetResponse>

    /**
     * menu/{menuId}/item/{itemId}/flags
     *
     * @param menuId The unique identifier of the menu
     * @param body The update item flags data to set on the item
     * @return Response containing the update values
     */
    @PUT("menu/{menuId}/item/{itemId}/flags")
    suspend fun updateItemFlags(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int,
        @Body body: UpdateItemFlagsRequest
    ): Response<UpdateItemFlagsResponse>
}
