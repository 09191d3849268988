/*
 * Turns one SocialItemJson into a SocialEntity. Missing strings become empty, counts and the user
 * id become 0, liked becomes false, and created or modified dates become Date(0). Only deleted is
 * passed through as it is.
 */
package com.fendevo.android.core.data.social.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.social.SocialAttachmentEntity
import com.fendevo.android.core.domain.social.SocialEntity
import java.util.Date

class SocialRemoteResponseMapper : Mapper<SocialItemJson, SocialEntity>{
    override fun mapTo(from: SocialItemJson): SocialEntity {
        // isCurrentUser reads the current session, so the result depends on who is logged in.
        // Nested replies go through mapTo again, so a reply tree of any depth is mapped.
        return SocialEntity(
            Id.parse(from.id),
            created = from.created ?: Date(0),
            modified = from.modified ?: Date(0),
            deleted = from.deleted,
            isa = from.isa ?: "",
            message = from.message ?: "",
            userId = from.userId ?: 0,
            parentId = Id.parse(from.parent?.id),
            parentIsa = from.parent?.isa ?:"",
            userName = from.author?.username ?: "",
            userAlias = from.author?.alias ?: "",
            userPicture = from.author?.picture ?: "",
            isCurrentUser = LibraryApp.getCurrent().currentSession.userId == from.userId,
            isLiked = from.flags?.liked ?: false,
            likes = from.stats?.likes ?: 0,
            replies = from.stats?.replies ?: 0,
            attachments = from.media?.map {
                // Each attachment is tagged with the owning item's id, not with an id of its own.
                SocialAttachmentEntity(it.mimeType ?: "", it.generateUri() ?: "", Id.parse(from.id))
            } ?: emptyList(),
            repliesItems = from.replies?.map { mapTo(it) } ?: emptyList(),
            false
        )
    }
}
