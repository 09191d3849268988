/*
 * Turns a media stream entity into a list row by wrapping the entity as it is.
 */
package com.fendevo.android.core.ui.fragment.mediastream.list

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.mediastream.MediaItemEntity

class MediaItemRowMapper : Mapper<MediaItemEntity, MediaItemRow> {
    override fun mapTo(from: MediaItemEntity) = MediaItemRow(from)
}
