package com.fendevo.android.core.data.unread.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.unread.UnreadRemoteDataSource
import com.fendevo.android.core.domain.search.SearchEntity

class UnreadRetrofitRemote(
    val service: UnreadRetrofitService,
    val mapper: UnreadRemoteResponseMapper
) : BaseRemote(), UnreadRemoteDataSource {

    private val whitelabelId get() = LibraryApp.getCurrent().currentSession.whitelabelId

    override suspend fun loadUnread(page: Int): PagedResponse<SearchEntity> {
        val response = deliverErrorCall { service.loadUnreadItems(whitelabelId, page) }
        // Absent paging info is treated as the last page.
        return PagedResponse(
            response.results.orEmpty().map { mapper.mapTo(it) },
            response.pagingInfo?.isMoreAvailable ?: false
        )
    }
}
