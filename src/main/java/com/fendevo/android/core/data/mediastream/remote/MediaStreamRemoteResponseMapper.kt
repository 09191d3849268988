/*
 * Converts one parsed media item JSON into a domain entity. Missing scalar fields are replaced
 * with fixed defaults, so those entity fields are never null even when the response leaves them
 * out.
 */
package com.fendevo.android.core.data.mediastream.remote

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaAttachmentEntity
import com.fendevo.android.core.domain.mediastream.MediaItemEntity
import java.util.Date

internal class MediaStreamRemoteResponseMapper : Mapper<MediaItemJson, MediaItemEntity> {

    /**
     * Missing dates become Date(0), missing strings become empty, and missing likes become 0, with
     * the liked flag false; a null user gives user id 0 and an empty name and alias.
     */
    override fun mapTo(from: MediaItemJson): MediaItemEntity {
        // Each attachment copies the parent's item and menu id, parsed again from the same raw
        // values. A missing type becomes -1, and a null media list yields an empty list rather
        // than null.
        return MediaItemEntity(
            id = Id.parse(from.id),
            menuId = MenuId.parse(from.menuId),
            created = from.created ?: Date(0),
            modified = from.modified ?: Date(0),
            message = from.message ?: "",
            likes = from.likes ?: 0,
            isLiked = from.didLike ?: false,
            userId = from.user?.userId ?: 0,
            userName = from.user?.username ?: "",
            userAlias = from.user?.alias ?: "",
            false,
            attachments = from.media?.map { mediaItem ->
                MediaAttachmentEntity(
                    mimeType = mediaItem.mimeType ?: "",
                    linkUri = mediaItem.link ?: "",
                    attachmentType = mediaItem.type ?: -1,
                    itemId = Id.parse(from.id),
                    menuId = MenuId.parse(from.menuId),
                )
            } ?: emptyList(),
            false,
        )
    }

}
