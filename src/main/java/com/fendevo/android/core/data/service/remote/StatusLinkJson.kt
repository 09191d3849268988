/*
 * Serializable caption and href pair for a status link; unknown JSON fields are ignored.
 */
package com.fendevo.android.core.data.service.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class StatusLinkJson(
    val caption: String = "",
    val href: String = ""
) : Serializable
