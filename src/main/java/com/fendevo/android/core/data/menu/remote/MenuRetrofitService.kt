/*
 * Retrofit endpoint that sends a GET request to the menu path.
 */
package com.fendevo.android.core.data.menu.remote

import retrofit2.Response
import retrofit2.http.GET

interface MenuRetrofitService {
    @GET("menu")
    suspend fun loadMenu(): Response<MenuGetResponse>
}
