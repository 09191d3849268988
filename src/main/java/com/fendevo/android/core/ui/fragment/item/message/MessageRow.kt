/*
 * Holds one message as an immutable value that the view model exposes in its list of rows, built
 * from a message entity by the mapper.
 */
package com.fendevo.android.core.ui.fragment.item.message

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.model.Attachment
import java.util.Date

/**
 * As a data class, equality, hashCode and copy cover every field, so any changed flag or date
 * makes two rows unequal.
 */
data class MessageRow(
    val id: Id,
    val menuId: MenuId,
    val modified: Date,
    val published: Date,
    val title: String,
    val author: String,
    val content: String,
    val moreAvailable: Boolean,
    val wasPush: Boolean,
    val flagOpened: Boolean,
    val flagRead: Boolean,
    val flagFavourite: Boolean,
    val flagModified: Date,
    val status: ItemStatus,
    val thumbnailHash: String,
    val featureHash: String,
    val attachments: List<Attachment>,
    val feedbackCount: Int,
    val feedbackReadEnabled: Boolean,
    val feedbackWriteEnabled: Boolean,
    val isPinned: Boolean
)
