/*
 * Maps an event entity to its list row by passing its fields positionally, in declaration order.
 */
@file:JvmName("EventEntityKt")

package com.fendevo.android.core.domain.event

import com.fendevo.android.core.ui.fragment.item.event.EventRow

/**
 * This getter builds a new row on each access with no caching; moreAvailable is not forwarded, and
 * the literal false fills its position.
 */
val EventEntity.row: EventRow
    get() = EventRow(
        id,
        menuId,
        modified,
        published,
        date,
        title,
        author,
        content,
        false,
        wasPush,
        flagOpened,
        flagRead,
        flagFavourite,
        flagModified,
        status,
        thumbnailHash,
        attachments,
        feedbackCount, feedbackReadEnabled, feedbackWriteEnabled
    )
