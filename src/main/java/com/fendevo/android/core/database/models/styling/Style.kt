/*
 * Room entity holding one app style as flat columns: colors as hex strings, a font name and size,
 * and a scale type string.
 */
package com.fendevo.android.core.database.models.styling

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Representation of app style.
 */
@Entity
data class Style (
    @PrimaryKey val id: String = "",
    val backgroundHex: String = "",
    val fontName: String = "",
    val fontSize: Int = -1,
    val tintHex: String = "",
    val textHex: String = "",
    val linkHex: String = "",
    val selectionHex: String = "",
    val scaleType: String = "",
    val placeholderBgHex: String = "",
    val placeholderTintHex: String = "",
    val separatorHex: String = ""
) {
    companion object {
        const val TABLE_NAME = "Style"

        object Fields {
            const val STRING_ID = "id"
        }
    }
}
