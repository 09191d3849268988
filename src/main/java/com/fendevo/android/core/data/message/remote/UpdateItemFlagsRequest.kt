/*
 * Body of the flag-update PUT. Every flag is optional and defaults to null.
 */
package com.fendevo.android.core.data.message.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class UpdateItemFlagsRequest(
    val opened: Boolean? = null,
    val marked_as_read: Boolean? = null,
    val marked_as_favourite: Boolean? = null
)
