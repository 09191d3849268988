/*
 * Declares the two HTTP calls for saved items: a favourite-filtered search within one whitelabel,
 * and a PUT that changes one item's flags. Both return the raw Response, leaving status handling
 * to the caller.
 */
package com.fendevo.android.core.data.saved.remote

import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface SavedRetrofitService {

    /**
     * The favourite filter is fixed in the path, and a null q is dropped from the query string.
     */
    @GET("whitelabel/{whitelabelId}/search?filter=favourite")
    suspend fun loadSavedItems(
        @Path("whitelabelId") whitelabelId: Int,
        @Query("q") q: String?,
        @Query("page") page: Int,
        @Query("models") models: String,
        @Query("menus") menus: String
    ): Response<SavedGetResponse>

    @PUT("menu/{menuId}/item/{itemId}/flags")
    suspend fun updateItemFlags(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int,
        @Body body: UpdateItemFlagsRequest
    ): Response<UpdateItemFlagsResponse>
}
