/*
 * Immutable record of a menu's location, with modified and deleted dates, display name, and extras
 * both raw and as a map.
 */
package com.fendevo.android.core.domain.location

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

data class LocationEntity(
    val id: Id,
    val menuId: MenuId,
    val modified: Date,
    val deleted: Date,
    val displayName: String,
    val extras: String,
    val extrasMapped: Map<String, String>
)
