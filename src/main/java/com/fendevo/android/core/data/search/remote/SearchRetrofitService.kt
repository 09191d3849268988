/*
 * Declares the two HTTP endpoints the search remote uses: a paged search under a whitelabel and a
 * flag update for one menu item, both returning raw Retrofit responses.
 */
package com.fendevo.android.core.data.search.remote

import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchRetrofitService {
    /**
     * The enable=favourite query is fixed in the path and goes out with every search alongside q,
     * page, models and menus.
     */
    @GET("whitelabel/{whitelabelId}/search?enable=favourite")
    suspend fun loadSearchItems(
        @Path("whitelabelId") whitelabelId: Int,
        @Query("q") q: String,
        @Query("page") page: Int,
        @Query("models") models: String,
        @Query("menus") menus: String
    ): Response<SearchGetResponse>

    @PUT("menu/{menuId}/item/{itemId}/flags")
    suspend fun updateItemFlags(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int,
        @Body body: UpdateItemFlagsRequest
    ): Response<UpdateItemFlagsResponse>
}
