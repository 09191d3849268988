/*
 * Holds one saved item's identity, display text, thumbnail hash, dates, and read, push and
 * favourite flags.
 */
package com.fendevo.android.core.domain.saved

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

/**
 * As a data class, equality compares all twelve fields, so a single flag change yields an unequal
 * instance.
 */
data class SavedEntity(
	val id: Id,
	val menuId: MenuId,
	val isa: String,
	val title: String,
	val subtitle: String,
	val parentTitle: String,
	val thumbnailHash: String,
	val modified: Date,
	val date: Date,
	val markedAsRead: Boolean,
	val wasPush: Boolean,
	val isFavourite: Boolean
)
