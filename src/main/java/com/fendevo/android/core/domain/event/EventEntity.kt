/*
 * Immutable value for one event item: identity and menu, dates and text, user flags with their own
 * timestamp, status, thumbnail, attachments, and feedback count and permissions.
 */
package com.fendevo.android.core.domain.event

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.model.Attachment
import java.util.Date

/**
 * As a data class, equality compares every field, including the flags and flagModified.
 */
data class EventEntity(
    val id: Id,
    val menuId: MenuId,
    // item info
    val modified: Date,
    val published: Date,
    val date: Date,
    val title: String,
    val author: String,
    val content: String,
    val moreAvailable: Boolean,
    val wasPush: Boolean,
    // item flags
    val flagOpened: Boolean,
    val flagRead: Boolean,
    val flagFavourite: Boolean,
    val flagModified: Date,
    val status: ItemStatus,
    val thumbnailHash: String,
    val attachments: List<Attachment>,
    // feedback
    val feedbackCount: Int,
    val feedbackReadEnabled: Boolean,
    val feedbackWriteEnabled: Boolean
)
