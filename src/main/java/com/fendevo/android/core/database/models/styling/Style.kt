package com.fendevo.android.core.database.models.styling

/**
 * Representation of app style.
 */
data class Style (
    val id: String = "",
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
)
