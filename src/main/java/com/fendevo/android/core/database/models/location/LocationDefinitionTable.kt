package com.fendevo.android.core.database.models.location

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseLocalIdTable
import java.util.Date

/**
 * Unlike the menu-id tables, localId is var here, so it can be assigned after construction; it
 * stays 0 until then.
 */
@Entity
data class LocationDefinitionTable(
    @PrimaryKey(autoGenerate = true) override var localId: Int = 0,
    override val id: Int,
    val modified: Date,
    val key: String,
    val displayName: String,
    val options: String,
    val type: String,
    val weight: Int
): BaseLocalIdTable()
