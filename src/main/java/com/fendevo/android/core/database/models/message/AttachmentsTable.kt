/*
 * Room table of message attachments keyed by both attachment id and hash, so one id may have
 * several rows.
 */
package com.fendevo.android.core.database.models.message

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key names the column attachmentId, not id.
 */
@Entity(primaryKeys = ["attachmentId", "hash"])
data class AttachmentsTable(
        val hash: String,
        val isOfflineAvailable: Boolean,
        @ColumnInfo(name = "attachmentId") val id: Int,
        val uriThumbnail: String?,
        val uri: String?,
        val mimetype: String,
        val filename: String
)
