/*
 * Models a social post or reply with its author, parent, attachments and nested replies of the
 * same type; the like, reply-count and paging fields are mutable so the entity can be updated in
 * place.
 */
package com.fendevo.android.core.domain.social

import com.fendevo.android.core.domain.Id
import java.util.Date

data class SocialEntity(
        val id: Id,
        val created: Date,
        val modified: Date,
        val deleted: Date?,
        val isa: String,
        val message: String,
        val userId: Int,
        val parentId: Id,
        val parentIsa: String,
        val userName: String,
        val userAlias: String,
        val userPicture: String,
        var isCurrentUser: Boolean,
        var isLiked: Boolean,
        var likes: Int,
        var replies: Int,
        val attachments: List<SocialAttachmentEntity>,
        val repliesItems: List<SocialEntity>,
        var isMoreAvailable: Boolean
)
