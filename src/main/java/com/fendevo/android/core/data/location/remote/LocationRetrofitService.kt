/*
 * Declares the suspend Retrofit endpoints that the remote data source calls, returning raw
 * Responses so the caller can check status before reading the body.
 */
package com.fendevo.android.core.data.location.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface LocationRetrofitService {

    @GET("menu/{menuId}/location")
    suspend fun getLocations(
        @Path("menuId") menuId: Int,
        @Query("count") count: Int? = null,
        @Query("modified_since") modifiedSince: String? = null
    ): Response<LocationGetResponses>

    @GET("menu/{menuId}/location/{locationId}")
     suspend fun getLocationDetails(
        @Path("menuId") menuId: Int,
        @Path("locationId") locationId: Int
    ): Response<LocationDetailGetResponse>

    /**
     * Scoped by whitelabel instead of menu, so the caller supplies the session's whitelabel id.
     */
    @GET("whitelabel/{whitelabelId}/location-extras-definition")
    suspend fun getLocationDefinitionResponse(
        @Path("whitelabelId") whitelabelId: Int
    ): Response<LocationDefinitionGetResponse>

}
