/*
 * Maps a message domain entity to a MessageRow for the UI item layer.
 */
package com.fendevo.android.core.domain.message

import com.fendevo.android.core.ui.fragment.item.message.MessageRow

/**
 * Arguments are positional, so their order must match MessageRow's constructor; the eighth is
 * always false.
 */
val MessageEntity.row
	get() = MessageRow(
		id,
		menuId,
		modified,
		published,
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
		featureHash,
		attachments,
		feedbackCount,
		feedbackReadEnabled,
		feedbackWriteEnabled,
		isPinned
	)
