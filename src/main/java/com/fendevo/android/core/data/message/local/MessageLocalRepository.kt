/*
 * Persists messages through two DAOs, using the message mapper for rows and the attachment mapper
 * for attachment rows. Attachments are stored apart from messages and read back only for
 * single-message loads, so list results carry empty attachment lists. Updates read the current row
 * by id, copy it with new values and write it back.
 */
package com.fendevo.android.core.data.message.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.fendevo.android.core.data.AttachmentsLocalResponseMapper
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.database.daos.message.AttachmentsDao
import com.fendevo.android.core.database.daos.message.MessageDao
import com.fendevo.android.core.database.models.message.MessageTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.message.MessageEntity

internal class MessageLocalRepository(
        private val messagesDao: MessageDao,
        private val attachmentsDao: AttachmentsDao,
        private val messageMapper: MessageLocalResponseMapper,
        private val attachmentMapper: AttachmentsLocalResponseMapper
) : MessageLocalDataSource {

    override fun liveMessagesForMenu(menuId: MenuId): LiveData<List<MessageEntity>> {
        // Transformations.map reruns the mapping each time the DAO's LiveData emits; no
        // attachments are loaded here.
        return Transformations.map(messagesDao.getEntities(menuId.value)) {
            it.map { messageMapper.mapTo(it) }
        }
    }

    override suspend fun loadLastItem(menuId: MenuId): MessageEntity? {
        return messagesDao.loadLastInMenu(menuId.value)
                ?.let { messageMapper.mapTo(it) }
    }

    override suspend fun loadMessage(menuId: MenuId, itemId: Id): MessageEntity? {
        // Without a valid item id, fall back to the first message of the menu
        if (itemId.value <= 0) {
            return messagesDao.getEntitiesSync(menuId.value).firstOrNull()?.let { mapWithAttachments(it) }
        }
        return messagesDao.getSingle(itemId.value)?.let { mapWithAttachments(it) }
    }

    override suspend fun updateMessageFlags(itemId: Id, itemFlags: ItemFlags) {
        // A missing row makes this a silent no-op; only the four flag columns change, and every
        // other column comes from the stored row.
        val current = messagesDao.getSingle(itemId.value) ?: return
        val updated = current.copy(
            flagOpened = itemFlags.opened,
            flagRead = itemFlags.markedAsRead,
            flagFavourite = itemFlags.markedAsFavourite,
            flagModified = itemFlags.modified
        )
        messagesDao.update(updated)
    }

    override suspend fun updateFeedbackCount(itemId: Id, count: Int) {
        val entity = messagesDao.getSingle(itemId.value) ?: return
        messagesDao.update(entity.copy(feedbackCount = count))
    }

    override suspend fun saveMessages(list: List<MessageEntity>) {
        saveAttachments(list)
        val items = list.map { messageMapper.mapFrom(it) }
        messagesDao.insert(items)
    }

    override suspend fun saveReloadedMenu(menuId: MenuId, list: List<MessageEntity>) {
        // Deleting first removes stored rows of this menu that are absent from the new list; an
        // empty list leaves the menu with no messages.
        messagesDao.deleteByMenuId(menuId.value)
        saveMessages(list)
    }

    override suspend fun cleanAll() = messagesDao.deleteAll()

    private suspend fun saveAttachments(messages: List<MessageEntity>) {
        messages.forEach {
            // Called once per message with its id and mapped attachments, even when that list is
            // empty.
            attachmentsDao.replaceAttachments(it.id.value, it.attachments.map { attachmentMapper.mapFrom(it) })
        }
    }

    private suspend fun mapWithAttachments(from: MessageTable): MessageEntity {
        // The row mapper returns an empty attachment list, so attachments are loaded by the row id
        // and set through copy.
        return messageMapper.mapTo(from)
                .copy(attachments = attachmentsDao.loadForItem(from.id).map { attachmentMapper.mapTo(it) })
    }
}
