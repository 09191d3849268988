/*
 * Turns a parsed EventJson into the domain EventEntity by replacing each missing value with a
 * fixed default. Dates fall back to Date(0), text and the thumbnail uri to an empty string, flags
 * to false, the social count to zero and the feedback switches to true.
 */
package com.fendevo.android.core.data.event.remote

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.event.EventEntity
import com.fendevo.android.core.model.Attachment
import java.util.Date

class EventRemoteResponseMapper : Mapper<EventJson, EventEntity> {
    /**
     * Arguments are positional, so their order must match the EventEntity constructor. Id.parse
     * and MenuId.parse receive the raw values even when they are null. The ninth argument is a
     * literal false that is never taken from JSON.
     */
    override fun mapTo(from: EventJson): EventEntity = EventEntity(
            Id.parse(from.id),
            MenuId.parse(from.menuId),
            from.modified ?: Date(0),
            from.publish ?: Date(0),
            from.date ?: Date(0),
            from.title ?: "",
            from.author ?: "",
            from.content ?: "",
            false,
            from.push ?: false,
            from.flags?.opened ?: false,
            from.flags?.marked_as_read ?: false,
            from.flags?.marked_as_favourite ?: false,
            from.flags?.modified ?: Date(0),
            ItemStatus.from(from.statusString),
            from.thumbnail?.generateUri() ?: "",
            from.attachments?.let {
                // Each attachment becomes a fresh Attachment that updateModel fills, passing the
                // event id. A missing list becomes listOf(), while an empty list yields an empty
                // ArrayList.
                arrayListOf<Attachment>().apply {
                    it.forEach {attachmentJson ->
                        add(Attachment().apply { attachmentJson.updateModel(this, from.id) })
                    }
                }
            } ?: listOf(),
           from.socialCount ?: 0,
           from.feedbackReadEnabled ?: true,
           from.feedbackWriteEnabled ?: true
    )
}
