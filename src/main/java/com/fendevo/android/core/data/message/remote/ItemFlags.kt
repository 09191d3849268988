/*
 * Domain form of item flags, with non-null fields, camelCase names and an Id rather than an Int.
 */
package com.fendevo.android.core.data.message.remote

import com.fendevo.android.core.domain.Id
import java.util.Date

data class ItemFlags(
    val id: Id,
    val opened: Boolean,
    val markedAsRead: Boolean,
    val markedAsFavourite: Boolean,
    val modified: Date
)
