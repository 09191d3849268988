/*
 * Declares the local store for events grouped by menu. Callers can observe a filtered list, load
 * single events, update one event's flags or feedback count, save batches, replace a whole menu's
 * events, and wipe everything. Menus and items are addressed through MenuId and Id wrappers.
 */
package com.fendevo.android.core.data.event.local

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.event.EventEntity
import java.util.Date

interface EventLocalDataSource {

    /**
     * Both dateMonthAgo and statusDeleted are passed to the filter unchanged. Their meaning is
     * settled by the implementation's query.
     */
    fun liveEventsForMenu(
        menuId: MenuId,
        dateMonthAgo: Date,
        statusDeleted: String
    ): LiveData<List<EventEntity>>

    suspend fun loadLastItem(menuId: MenuId): EventEntity?

    suspend fun loadReversedFilterItem(menuId: MenuId, dateMonthAgo: Date): EventEntity?

    suspend fun loadEvent(
        menuId: MenuId,
        itemId: Id,
        dateMonthAgo: Date,
        statusDeleted: String
    ): EventEntity?

    suspend fun updateEventFlags(itemId: Id, itemFlags: ItemFlags)

    suspend fun updateFeedbackCount(itemId: Id, count: Int)

    suspend fun saveEvents(list: List<EventEntity>)

    suspend fun saveReloadedMenu(menuId: MenuId, list: List<EventEntity>)

    suspend fun cleanAll()
}
