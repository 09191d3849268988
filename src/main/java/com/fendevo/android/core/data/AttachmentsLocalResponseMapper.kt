/*
 * Converts stored attachment rows into Attachment models and back, one row per model.
 */
package com.fendevo.android.core.data

import com.fendevo.android.core.database.models.message.AttachmentsTable
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.ReverseMapper
import com.fendevo.android.core.model.Attachment

class AttachmentsLocalResponseMapper :
    Mapper<AttachmentsTable, Attachment>,
    ReverseMapper<AttachmentsTable, Attachment> {
    override fun mapTo(from: AttachmentsTable): Attachment =
        Attachment().apply {
            // The arguments are positional, so their order must match the parameter order of
            // update.
            update(from.uri, from.uriThumbnail, from.hash, from.mimetype, from.filename, from.isOfflineAvailable, from.id)
        }

    /**
     * Nulls become defaults: empty strings for hash, mimetype and filename, false for the offline
     * flag, and 0 for a missing itemId.
     */
    override fun mapFrom(to: Attachment): AttachmentsTable =
        AttachmentsTable(
            to.hash ?: "",
            to.isOfflineAvailable ?: false,
            to.itemId ?: 0,
            to.uriThumbnail,
            to.uri,
            to.mimeTypeValue ?: "",
            to.filename ?: ""
        )
}
