/*
 * Converts between EventTable database rows and EventEntity domain objects, in both directions.
 * Most fields are copied one to one. Ids are wrapped with Id.parse and MenuId.parse and unwrapped
 * through value. Status is stored as text via toString and read back with ItemStatus.from. The two
 * directions are not symmetric: mapTo always sets moreAvailable to false and attachments to an
 * empty list, while mapFrom writes moreAvailable and leaves attachments out, since the repository
 * stores them separately.
 */
package com.fendevo.android.core.data.event.local

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.database.models.event.EventTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.ReverseMapper
import com.fendevo.android.core.domain.event.EventEntity

internal class EventLocalResponseMapper : Mapper<EventTable, EventEntity>,
    ReverseMapper<EventTable, EventEntity> {

    /**
     * A round trip through mapFrom and then mapTo turns a stored moreAvailable of true into false.
     * It also drops any attachments that are not reloaded separately.
     */
    override fun mapTo(from: EventTable) = EventEntity(
        id = Id.parse(from.id),
        menuId = MenuId.parse(from.menuId),
        published = from.published,
        modified = from.modified,
        title = from.title,
        author = from.author,
        wasPush = from.wasPush,
        feedbackCount = from.feedbackCount,
        feedbackReadEnabled = from.feedbackReadEnabled,
        feedbackWriteEnabled = from.feedbackWriteEnabled,
        flagOpened = from.flagOpened,
        flagModified = from.flagModified,
        flagRead = from.flagRead,
        flagFavourite = from.flagFavourite,
        content = from.content,
        moreAvailable = false,
        status = ItemStatus.from(from.status),
        attachments = emptyList(),
        thumbnailHash = from.thumbnailHash,
        date = from.date
    )

    /**
     * Reading the status back requires ItemStatus.from to accept the text that toString produces
     * here.
     */
    override fun mapFrom(to: EventEntity) = EventTable(
        id = to.id.value,
        menuId = to.menuId.value,
        published = to.published,
        modified = to.modified,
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
        status = to.status.toString(),
        content = to.content,
        moreAvailable = to.moreAvailable,
        thumbnailHash = to.thumbnailHash,
        date = to.date
    )
}
