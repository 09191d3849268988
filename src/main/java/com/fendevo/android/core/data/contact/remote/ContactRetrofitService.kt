/*
 * Declares the three GET endpoints behind ContactRetrofitRemote. Each suspends and returns the raw
 * Retrofit Response, so status handling is left to the caller.
 */
package com.fendevo.android.core.data.contact.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ContactRetrofitService {
    /**
     * When count or modifiedSince is null, Retrofit leaves that query parameter out of the URL.
     */
    @GET("menu/{menuId}/contact")
    suspend fun getContacts(
        @Path("menuId") menuId: Int, @Query("count") count: Int? = null, @Query("modified_since") modifiedSince: String? = null
    ): Response<ContactGetResponses>

    @GET("menu/{menuId}/contact/{contactId}")
    suspend fun getContactDetails(
        @Path("menuId") menuId: Int,
        @Path("contactId") contactId: Int
    ): Response<ContactDetailGetResponse>

    @GET("whitelabel/{whitelabelId}/user-extras-definition")
    suspend fun getContactDefinitionResponse(
        @Path("whitelabelId") whitelabelId: Int
    ): Response<ContactDefinitionGetResponse>
}
