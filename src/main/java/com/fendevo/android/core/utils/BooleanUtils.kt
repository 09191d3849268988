package com.fendevo.android.core.utils

object BooleanUtils {
    /**
     * Reads a stored flag: "true" in any case or "1" is true, anything else false.
     */
    fun fromString(value: String): Boolean = value.equals("true", ignoreCase = true) || value == "1"
}
