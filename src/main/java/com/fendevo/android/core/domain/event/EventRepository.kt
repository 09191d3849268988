/*
 * Contract for event data per menu: an observable list, suspending loads and paging, a flow
 * signalling further pages, and updates to an event's flags and feedback count.
 */
package com.fendevo.android.core.domain.event

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import kotlinx.coroutines.flow.Flow

interface EventRepository : BaseRepository {

    fun eventsForMenu(menuId: MenuId): LiveData<List<EventEntity>>
    suspend fun loadEventsForMenu(menuId: MenuId): List<EventEntity>
    suspend fun loadEventsDetails(menuId: MenuId, itemId: Id): EventEntity
    suspend fun loadMoreEventsForMenu(menuId: MenuId, page: Int)

    /**
     * Unlike loadEventsDetails, this result may be null.
     */
    suspend fun event(menuId: MenuId, itemId: Id): EventEntity?

    fun isMoreAvailable(): Flow<Boolean>

    /**
     * All three flags are passed together on each call, not just the one that changed.
     */
    suspend fun updateFlagsForEvent(
        menuId: MenuId,
        itemId: Id,
        flagOpened: Boolean,
        flagRead: Boolean,
        flagFavourite: Boolean
    )

    suspend fun updateFeedbackCountForEvent(menuId: MenuId, itemId: Id): Int
}
