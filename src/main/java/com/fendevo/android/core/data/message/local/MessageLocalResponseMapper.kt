/*
 * Converts between the message database row and the domain MessageEntity in both directions. Ids
 * are parsed into Id and MenuId when reading and unwrapped with value when writing, and the status
 * is written with toString and read back through ItemStatus.from. Attachments are not part of the
 * row: reading yields an empty list, and writing drops them, so callers handle them separately.
 */
package com.fendevo.android.core.data.message.local

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.database.models.message.MessageTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.ReverseMapper
import com.fendevo.android.core.domain.message.MessageEntity

class MessageLocalResponseMapper : Mapper<MessageTable, MessageEntity>,
        ReverseMapper<MessageTable, MessageEntity> {

    /**
     * Arguments are positional; besides the row fields, the literal false and emptyList() are
     * fixed values not read from the row.
     */
    override fun mapTo(from: MessageTable) = MessageEntity(
            Id.parse(from.id),
            MenuId.parse(from.menuId),
            from.modified,
            from.published,
            from.title,
            from.author,
            from.content,
            false,
            from.wasPush,
            from.flagOpened,
            from.flagRead,
            from.flagFavourite,
            from.flagModified,
            ItemStatus.from(from.status),
            from.thumbnailHash,
            from.featureHash,
            emptyList(),
            from.feedbackCount,
            from.feedbackReadEnabled,
            from.feedbackWriteEnabled,
            from.isPinned
    )

    /**
     * Named arguments set every column from the entity; the entity's attachments are not written
     * to the row.
     */
    override fun mapFrom(to: MessageEntity) = MessageTable(
            id = to.id.value,
            menuId = to.menuId.value,
            modified = to.modified,
            published = to.published,
            title = to.title,
            author = to.author,
            wasPush = to.wasPush,
            feedbackCount = to.feedbackCount,
            feedbackReadEnabled = to.feedbackReadEnabled,
            feedbackWriteEnabled = to.feedbackWriteEnabled,
            flagOpened = to.flagOpened,
            flagModified = to.flagModified,
            flagRead = to.flagRead,
            flagFavourite = to.flagFavourite,
            moreAvailable = to.moreAvailable,
            content = to.content,
            status = to.status.toString(),
            thumbnailHash = to.thumbnailHash,
            featureHash = to.featureHash,
            isPinned = to.isPinned
    )
}
