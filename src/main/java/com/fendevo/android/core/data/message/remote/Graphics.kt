/*
 * Wraps an optional feature image for a message, and Jackson skips any unknown JSON keys.
 */
package com.fendevo.android.core.data.message.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fendevo.android.core.api.responsemodels.FilesJson

@JsonIgnoreProperties(ignoreUnknown = true)
data class Graphics(
    val feature: FilesJson.FeatureJson? = null
)
