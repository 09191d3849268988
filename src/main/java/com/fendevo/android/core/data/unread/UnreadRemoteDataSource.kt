package com.fendevo.android.core.data.unread

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.domain.search.SearchEntity

interface UnreadRemoteDataSource {
    suspend fun loadUnread(page: Int = 0): PagedResponse<SearchEntity>
}
