package com.fendevo.android.core.database.models.message

/**
 * Attachment row; uri and uriThumbnail are nullable, while hash, mimetype and filename are always
 * present.
 */
data class AttachmentsTable(
        val hash: String,
        val isOfflineAvailable: Boolean,
        val id: Int,
        val uriThumbnail: String?,
        val uri: String?,
        val mimetype: String,
        val filename: String
)
