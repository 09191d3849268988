/*
 * Jackson model of one item's flag state; because every field has a default, missing keys become
 * false or null.
 */
package com.fendevo.android.core.data.message.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
data class FlagsJson(
    val opened: Boolean = false,
    val marked_as_read: Boolean = false,
    val marked_as_favourite: Boolean = false,
    val modified: Date? = null
)
