package com.fendevo.android.core.database.models.styling

/**
 * Representation of style fonts resource.
 */
data class Font (
    val id: String = "",
    val filename: String = ""
)
