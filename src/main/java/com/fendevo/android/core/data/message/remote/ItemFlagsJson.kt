/*
 * Pairs a numeric item id with its flag set, and both default to null when absent.
 */
package com.fendevo.android.core.data.message.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ItemFlagsJson(
    val item_id: Int? = null,
    val flags: FlagsJson? = null
)
