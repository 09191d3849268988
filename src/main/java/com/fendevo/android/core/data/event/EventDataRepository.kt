/*
 * Serves a menu's events by combining a local store with a paged remote source, with local queries
 * getting a cutoff about 31 days back plus the deleted status. Both load methods write
 * isMoreAvailableCache, which callers watch through isMoreAvailable. A first-page reload replaces
 * the menu's stored items, while later pages are appended. Paging is flagged as finished once a
 * page holds an item older than the cutoff.
 */
package com.fendevo.android.core.data.event

import androidx.lifecycle.LiveData
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.event.local.EventLocalDataSource
import com.fendevo.android.core.data.event.remote.EventRemoteDataSource
import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.event.EventEntity
import com.fendevo.android.core.domain.event.EventRepository
import com.fendevo.android.core.utils.replace
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class EventDataRepository(
    private val local: EventLocalDataSource,
    private val remote: EventRemoteDataSource
) : BaseDataRepository(), EventRepository {

    /**
     * Starts false until a load decides whether another page may follow.
     */
    private val isMoreAvailableCache = MutableStateFlow(false)

    override fun isMoreAvailable(): Flow<Boolean> = isMoreAvailableCache

    override fun eventsForMenu(menuId: MenuId): LiveData<List<EventEntity>> =
        local.liveEventsForMenu(menuId, getDateMonthAgo(), getStatusDeleted())

    override suspend fun event(menuId: MenuId, itemId: Id): EventEntity =
        local.loadEvent(menuId, itemId, getDateMonthAgo(), getStatusDeleted())
            ?: if (itemId.value > 0) remote.getEventDetails(menuId, itemId)
            else loadEventsForMenu(menuId).firstOrNull { it.date.after(getDateMonthAgo()) && it.status != ItemStatus.Deleted }
                ?: throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND, "Can't found any message in list")

    override suspend fun loadEventsForMenu(menuId: MenuId): List<EventEntity> {
        val pagedResponse = remote.getEvents(menuId, 0)
        val processedItems = processNewItems(pagedResponse)
        // A page reaching past the cutoff ends paging even if the server reports more.
        val hasMore = pagedResponse.moreAvailable && processedItems.firstOrNull { it.date.before(getDateMonthAgo()) } == null
        isMoreAvailableCache.value = hasMore
        // The first page replaces what is stored for the menu.
        local.saveReloadedMenu(menuId, processedItems)
        return processedItems
    }

    override suspend fun loadMoreEventsForMenu(menuId: MenuId, page: Int) {
        // When this local lookup with the cutoff finds an item, paging stops and the flag is
        // cleared without any remote call.
        if (local.loadReversedFilterItem(menuId, getDateMonthAgo()) != null) {
            isMoreAvailableCache.value = false
            return
        }
        // With nothing stored for the menu yet, it returns and leaves the flag unchanged.
        local.loadLastItem(menuId) ?: return

        val pagedResponse = remote.getEvents(menuId, page)
        val processedItems = processNewItems(pagedResponse)
        val hasMore = pagedResponse.moreAvailable && processedItems.firstOrNull { it.date.before(getDateMonthAgo()) } == null
        isMoreAvailableCache.value = hasMore

        local.saveEvents(processedItems)
    }

    override suspend fun loadEventsDetails(menuId: MenuId, itemId: Id) =
        remote.getEventDetails(menuId, itemId)

    override suspend fun updateFlagsForEvent(menuId: MenuId, itemId: Id, flagOpened: Boolean, flagRead: Boolean, flagFavourite: Boolean) {
        val event = local.loadEvent(menuId, itemId, getDateMonthAgo(), getStatusDeleted())
        // Opened never reverts: a stored true stays true even if false is passed.
        val newOpened = (event?.flagOpened ?: false) || flagOpened
        val newFlags = remote.updateItemFlags(menuId, itemId, newOpened, flagRead, flagFavourite)
        // The remote update happens even when the event is not stored locally.
        event ?: return
        local.updateEventFlags(itemId, newFlags)
    }

    override suspend fun updateFeedbackCountForEvent(menuId: MenuId, itemId: Id): Int {
        val feedbackCount = remote.updateFeedbackCount(menuId, itemId)
        local.updateFeedbackCount(itemId, feedbackCount)
        return feedbackCount
    }

    // When more pages follow, the last item of the page is replaced by a copy marked moreAvailable.
    private fun processNewItems(pagedResponse: PagedResponse<EventEntity>): List<EventEntity> {
        return if (pagedResponse.moreAvailable) {
            // The page must be non-empty when moreAvailable is set, since last() throws on an
            // empty list.
            val lastItem = pagedResponse.items.last()
            pagedResponse.items.replace(lastItem.copy(moreAvailable = true)) { it.id == lastItem.id }
        } else pagedResponse.items
    }

    private fun getDateMonthAgo(): Date {
        val calendar = Calendar.getInstance().apply {
            time = Date()
            set(Calendar.DAY_OF_MONTH, get(Calendar.DAY_OF_MONTH) - 31)
        }
        return calendar.time
    }

    private fun getStatusDeleted(): String = ItemStatus.Deleted.toString()
}
