package com.fendevo.android.core.database.models.contact

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseLocalIdTable
import java.util.Date

/**
 * Row for a contact definition. localId defaults to 0 when omitted, while id and every other field
 * must be passed explicitly.
 */
@Entity
data class ContactDefinitionTable(
        @PrimaryKey(autoGenerate = true) override val localId: Int = 0,

        override val id: Int,
        val modified: Date,
        val permissions: Int,
        val key: String,
        val displayName: String,
        val options: String,
        val type: String,
        val weight: Int
) : BaseLocalIdTable()
