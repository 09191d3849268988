package com.fendevo.android.core.data.unread

import com.fendevo.android.core.domain.search.SearchEntity
import com.fendevo.android.core.domain.unread.UnreadRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the loaded unread pages in memory and exposes them as a state flow.
 */
class UnreadDataRepository(
    private val remote: UnreadRemoteDataSource,
) : UnreadRepository {

    private val cache = MutableStateFlow<List<SearchEntity>>(emptyList())

    override fun unreadItems(): StateFlow<List<SearchEntity>> = cache.asStateFlow()

    override suspend fun loadUnread(page: Int): Boolean {
        val result = remote.loadUnread(page)

        // Page 0 starts a new list, so items read since the last load are gone from it.
        if (page == 0) {
            cache.value = emptyList()
        }

        cache.value += result.items

        return result.moreAvailable
    }
}
