package com.fendevo.android.core.data.unread.remote

import com.fendevo.android.core.data.search.remote.SearchGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface UnreadRetrofitService {
    /**
     * Answers with the search result shape: "result-collection" and "paging-info".
     */
    @GET("whitelabel/{whitelabelId}/unread")
    suspend fun loadUnreadItems(
        @Path("whitelabelId") whitelabelId: Int,
        @Query("page") page: Int
    ): Response<SearchGetResponse>
}
