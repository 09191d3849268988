/*
 * Implements EventLocalDataSource on top of an event DAO and an attachments DAO. Two mappers
 * convert table rows to domain entities and back. Attachments are stored separately, keyed by the
 * event id. Saving writes each event's attachments first and the event rows second. Only loadEvent
 * joins attachments back in, so live lists and last-item or reverse-filtered loads return entities
 * whose attachments list is empty.
 */
package com.fendevo.android.core.data.event.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.fendevo.android.core.data.AttachmentsLocalResponseMapper
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.database.daos.event.EventDao
import com.fendevo.android.core.database.daos.message.AttachmentsDao
import com.fendevo.android.core.database.models.event.EventTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.event.EventEntity
import java.util.Date

internal class EventLocalRepository(
    private val dao: EventDao,
    private val attachmentsDao: AttachmentsDao,
    private val eventMapper: EventLocalResponseMapper,
    private val attachmentMapper: AttachmentsLocalResponseMapper
) : EventLocalDataSource {

    override fun liveEventsForMenu(
        menuId: MenuId,
        dateMonthAgo: Date,
        statusDeleted: String
    ): LiveData<List<EventEntity>> {
        // Each emitted list is converted row by row. Attachments are not queried here, so every
        // entity keeps the mapper's empty attachments list.
        return dao.getEntitiesFiltered(menuId.value, dateMonthAgo, statusDeleted).map {
            it.map { eventMapper.mapTo(it) }
        }
    }

    override suspend fun loadLastItem(menuId: MenuId): EventEntity? {
        val event = dao.loadLastInMenu(menuId.value)
        // Returns null when the DAO finds no row for the menu.
        return if (event == null) null else eventMapper.mapTo(event)
    }

    override suspend fun loadReversedFilterItem(menuId: MenuId, dateMonthAgo: Date): EventEntity? {
        val event = dao.loadItemReverseFiltered(menuId.value, dateMonthAgo)
        return if (event == null) null else eventMapper.mapTo(event)
    }

    override suspend fun loadEvent(
        menuId: MenuId,
        itemId: Id,
        dateMonthAgo: Date,
        statusDeleted: String
    ): EventEntity? {
        // Without a valid item id, fall back to the first filtered event of the menu
        return if (itemId.value <= 0) {
            // An id of 0 or below uses the same filtered query as the live list and takes its
            // first row. If the query returns nothing, the method returns null before any
            // attachment lookup.
            val item = dao.getEntitiesFilteredSync(menuId.value, dateMonthAgo, statusDeleted)
                .firstOrNull()
                ?: return null
            mapWithAttachments(item)
        } else {
            // Looks the row up by id alone, so the menuId, date and status arguments do not apply
            // on this path.
            val item = dao.getSingle(itemId.value) ?: return null
            mapWithAttachments(item)
        }
    }

    override suspend fun updateEventFlags(itemId: Id, itemFlags: ItemFlags) {
        // Reads the stored row and replaces only the four flag columns, keeping every other column
        // as stored. If no row exists, no update is issued.
        val item = dao.getSingle(itemId.value)
        if (item != null) {
            dao.update(
                item.copy(
                    flagOpened = itemFlags.opened,
                    flagRead = itemFlags.markedAsRead,
                    flagFavourite = itemFlags.markedAsFavourite,
                    flagModified = itemFlags.modified
                )
            )
        }
    }

    override suspend fun updateFeedbackCount(itemId: Id, count: Int) {
        // Same read-then-update pattern as the flag update: a missing row makes this a no-op.
        val item = dao.getSingle(itemId.value)
        if (item != null) {
            dao.update(item.copy(feedbackCount = count))
        }
    }

    override suspend fun saveEvents(list: List<EventEntity>) {
        // Every item triggers a replaceAttachments call keyed by its id, even when its attachments
        // list is empty.
        saveAttachments(list)
        dao.insert(list.map(eventMapper::mapFrom))
    }

    override suspend fun saveReloadedMenu(menuId: MenuId, list: List<EventEntity>) {
        // Deleting the menu's rows before saving means events missing from the reloaded list do
        // not survive the reload.
        dao.deleteByMenuId(menuId.value)
        saveEvents(list)
    }

    override suspend fun cleanAll() {
        dao.deleteAll()
    }

    private suspend fun saveAttachments(menuItems: List<EventEntity>) {
        menuItems.forEach { item ->
            attachmentsDao.replaceAttachments(
                id = item.id.value,
                list = item.attachments.map(attachmentMapper::mapFrom)
            )
        }
    }

    private suspend fun mapWithAttachments(item: EventTable): EventEntity {
        // Attachments are fetched with the raw row id. The mapped entity is then copied with them,
        // replacing the mapper's empty list.
        val attachments = attachmentsDao.loadForItem(item.id)
        return eventMapper.mapTo(item).copy(
            attachments = attachments.map(attachmentMapper::mapTo)
        )
    }
}
