package com.fendevo.android.core.database.models.styling

/**
 * Representation of style color array.
 */
data class ColorArray (
    val id: String = "",
    // Comma-separated hex colors
    val hexColors: String = ""
) {
    /**
     * Empty input yields an empty list; blanks from ",," or trailing commas are dropped.
     */
    val hexArray: List<String>
        get() = hexColors.split(",").filter { it.isNotEmpty() }
}
