/*
 * Converts a SocialEntity into a SocialRow that carries the same values, field by field.
 */
package com.fendevo.android.core.ui.fragment.social.list

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.social.SocialEntity

class SocialRowMapper : Mapper<SocialEntity, SocialRow> {
    /**
     * repliesItems is converted by calling mapTo on each nested reply, so one call converts the
     * whole reply tree, with the same depth as the source. attachments are passed through without
     * mapping.
     */
    override fun mapTo(from: SocialEntity): SocialRow =
        SocialRow(
            id = from.id,
            created = from.created,
            modified = from.modified,
            deleted = from.deleted,
            isa = from.isa,
            message = from.message,
            userId = from.userId,
            parentId = from.parentId,
            parentIsa = from.parentIsa,
            userName = from.userName,
            userAlias = from.userAlias,
            userPicture = from.userPicture,
            isCurrentUser = from.isCurrentUser,
            isLiked = from.isLiked,
            likes = from.likes,
            replies = from.replies,
            attachments = from.attachments,
            repliesItems = from.repliesItems.map { mapTo(it) },
            isMoreAvailable = from.isMoreAvailable,
        )
}
