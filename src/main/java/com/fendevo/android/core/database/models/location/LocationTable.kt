package com.fendevo.android.core.database.models.location

import com.fendevo.android.core.database.models.BaseMenuIdTable
import java.util.Date

/**
 * localId defaults to 0 as in the other tables. Data class equality covers every field, including
 * localId and deleted.
 */
data class LocationTable(
    override val localId: Int = 0,
    override val id: Int,
    override val menuId: Int,
    val modified: Date,
    val deleted: Date,
    val displayName: String,
    val extras: String
): BaseMenuIdTable()
