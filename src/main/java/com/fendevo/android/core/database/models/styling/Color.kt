/*
 * Room entity storing one hex color string under a string primary key.
 */
package com.fendevo.android.core.database.models.styling

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Representation of style colors resource.
 */
@Entity
data class Color (
    @PrimaryKey val id: String = "",
    val hex: String = ""
) {
    companion object {
        /**
         * Same as the table name Room derives from the class name.
         */
        const val TABLE_NAME = "Color"

        object Fields {
            const val STRING_ID = "id"
        }
    }
}
