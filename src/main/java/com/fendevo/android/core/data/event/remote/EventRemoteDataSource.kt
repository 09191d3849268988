/*
 * Contract for loading a menu's events from the server, either page by page or one item at a time,
 * and for reading and writing per-item flags. Every call is a suspend function, so it must run
 * inside a coroutine.
 */
package com.fendevo.android.core.data.event.remote

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.event.EventEntity
import java.util.Date

interface EventRemoteDataSource {

    suspend fun getEvents(menuId: MenuId, page: Int): PagedResponse<EventEntity>

    suspend fun getEventDetails(menuId: MenuId, itemId: Id): EventEntity

    /**
     * Returns the flags of items changed after modifiedSince, so a caller can sync incrementally.
     */
    suspend fun syncItemFlags(menuId: MenuId, modifiedSince: Date): List<ItemFlags>

    /**
     * Sends all three flag values for one item and returns the flags that result.
     */
    suspend fun updateItemFlags(menuId: MenuId, itemId: Id, opened: Boolean,
                               markedAsRead: Boolean, markedAsFavourite: Boolean): ItemFlags

    suspend fun updateFeedbackCount(menuId: MenuId, itemId: Id): Int
}
