/*
 * Immutable search result record with identifiers, display texts, a thumbnail hash, two dates and
 * several boolean flags.
 */
package com.fendevo.android.core.domain.search

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

/**
 * As a data class, its equality and copy cover all thirteen properties.
 */
data class SearchEntity(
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
    val isFavourite: Boolean,
    val isInitiallyFav: Boolean,
)
