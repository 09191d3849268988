package com.fendevo.android.core.domain.unread

import com.fendevo.android.core.domain.search.SearchEntity
import kotlinx.coroutines.flow.StateFlow

/**
 * The items the user has not marked read yet; an entry has the shape of a search result.
 */
interface UnreadRepository {
    /**
     * Page 0 replaces the held items, later pages extend them. Returns whether more pages exist.
     */
    suspend fun loadUnread(page: Int = 0): Boolean
    /**
     * Holds the items of the loaded pages; collectors see each replacement or extension.
     */
    fun unreadItems(): StateFlow<List<SearchEntity>>
}
