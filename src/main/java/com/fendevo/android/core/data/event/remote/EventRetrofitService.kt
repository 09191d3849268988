/*
 * Retrofit endpoint declarations for a menu's items: a paged event list, one item's details, item
 * flags changed since a time, and a flag update sent as a PUT body. Each call is a suspend
 * function returning a Retrofit Response, so callers must check the HTTP status and body
 * themselves.
 */
package com.fendevo.android.core.data.event.remote

import com.fendevo.android.core.data.message.remote.SyncItemFlagsResponse
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface EventRetrofitService {

    /**
     * Retrofit appends the page query parameter to the fixed enable and models parameters already
     * in this path.
     */
    @GET("menu/{menuId}/item?enable=favourite&models=event")
    suspend fun getEventsForMenu(
        @Path("menuId") menuId: Int,
        @Query("page") page: Int
    ): Response<EventGetResponses>


    @GET("menu/{menuId}/item/{itemId}?enable=favourite")
    suspend fun getEventDetails(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int,
        @Query("fields") fields: String? = null
    ): Response<EventDetailGetResponse>

    /**
     * A null modifiedSince is likewise left out of the query.
     */
    @GET("menu/{menuId}/item/flags")
    suspend fun getItemFlags(
        @Path("menuId") menuId: Int,
        @Query("modified_since") modifiedSince: String?
    ): Response<SyncItemFlagsResponse>

    @PUT("menu/{menuId}/item/{itemId}/flags")
    suspend fun updateItemFlags(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int,
        @Body body: UpdateItemFlagsRequest
    ): Response<UpdateItemFlagsResponse>

}
