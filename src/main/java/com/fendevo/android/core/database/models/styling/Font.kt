/*
 * Room entity pairing a string id with a font file name.
 */
package com.fendevo.android.core.database.models.styling

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Representation of style fonts resource.
 */
@Entity
data class Font (
    @PrimaryKey val id: String = "",
    val filename: String = ""
) {
    companion object {
        /**
         * Same as the table name Room derives from the class name.
         */
        const val TABLE_NAME = "Font"

        object Fields {
            const val STRING_ID = "id"
        }
    }
}
