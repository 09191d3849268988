/*
 * Declares a GET request whose full URL is supplied on each call and returns the raw response.
 */
package com.fendevo.android.core.data.file.remote

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface FileRetrofitService {

    @GET
    suspend fun getFile(@Url url: String) : Response<ResponseBody>

}
