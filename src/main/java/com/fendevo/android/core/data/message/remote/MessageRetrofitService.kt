/*
 * Retrofit endpoints for a menu's messages: list, detail, flag sync and flag update. Each returns
 * the raw Response, so callers must check the HTTP status and body themselves.
 */
package com.fendevo.android.core.data.message.remote

import com.welvodex.incrowd.android.framework.Defines
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MessageRetrofitService {
  /**
   * Pages by count, and by before when given. Retrofit omits a null query parameter, so before is
   * only sent when set.
   */
  @GET("menu/{menuId}/message?pinned&enable=favourite")
  suspend fun getMessagesForMenu(
      @Path("menuId") menuId: Int,
      @Query("count") count: Int = Defines.DEFAULT_ITEM_COUNT,
      @Query("before") before: Int? = null
  ): Response<MessageGetResponse>
  
  /**
   * When fields is null, no fields parameter is sent.
   */
  @GET("menu/{menuId}/item/{itemId}?enable=favourite")
  suspend fun getMessageDetails(
      @Path("menuId") menuId: Int,
      @Path("itemId") itemId: Int,
      @Query("fields") fields: String? = null
  ): Response<MessageDetailGetResponse>
  
  /**
   * A null modifiedSince leaves the modified_since parameter off.
   */
  @GET("menu/{menuId}/item/flags")
  suspend fun getItemFlags(
      @Path("menuId") menuId: Int,
      @Query("modified_since") modifiedSince: String?
  ): Response<SyncItemFlagsResponse>
  
  /**
   * The body is serialized by the configured converter.
   */
  @PUT("menu/{menuId}/item/{itemId}/flags")
  suspend fun updateItemFlags(
      @Path("menuId") menuId: Int,
      @Path("itemId") itemId: Int,
      @Body body: UpdateItemFlagsRequest
  ): Response<UpdateItemFlagsResponse>
}
