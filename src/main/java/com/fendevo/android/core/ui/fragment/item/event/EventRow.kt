/*
 * Holds one event as the list shows it: ids, timestamps, text, read, opened and favourite flags,
 * status, attachments and feedback settings.
 */
package com.fendevo.android.core.ui.fragment.item.event

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.model.Attachment
import java.util.Date

/**
 * isHeaderNeeded is the only var and defaults to false, so grouping can flip it on an existing
 * row.
 */
data class EventRow(
        val id: Id,
        val menuId: MenuId,
        val modified: Date,
        val published: Date,
        val date: Date,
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
        val attachments: List<Attachment>,
        val feedbackCount: Int,
        val feedbackReadEnabled: Boolean,
        val feedbackWriteEnabled: Boolean,
        var isHeaderNeeded: Boolean = false
)
