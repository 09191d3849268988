/*
 * Room entity storing a list of hex colors as one comma-separated string, which hexArray splits
 * back into a list.
 */
package com.fendevo.android.core.database.models.styling

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Representation of style color array.
 */
@Entity
data class ColorArray (
    @PrimaryKey val id: String = "",
    // Comma-separated hex colors
    val hexColors: String = ""
) {
    /**
     * Empty pieces are dropped, so "" gives an empty list and "a,,b," gives [a, b].
     */
    val hexArray: List<String>
        get() = hexColors.split(",").filter { it.isNotEmpty() }

    companion object {
        const val TABLE_NAME = "ColorArray"

        object Fields {
            const val STRING_ID = "id"
        }
    }
}
