package com.fendevo.android.core.database.models.styling

/**
 * Representation of style colors resource.
 */
data class Color (
    val id: String = "",
    val hex: String = ""
)
