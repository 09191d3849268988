/*
 * Serializable status message carrying severity text, a blocking flag and an optional link.
 */
package com.fendevo.android.core.domain.service

import com.fendevo.android.core.data.service.remote.StatusLinkJson
import java.io.Serializable

data class StatusEntity(
    val severity: String,
    val message: String,
    val blocking: Boolean,
    val link: StatusLinkJson? = null
) : Serializable {

    /**
     * Set once at construction and declared outside the constructor, so equals and copy ignore it.
     */
    val hasLink = link != null

    enum class Severity {
        NOTICE,
        WARNING,
        CRITICAL
    }
}
