/*
 * Holds one social post or reply in display form, with its nested replies, like and reply counts,
 * and the viewer's relation to it. The counts and flags are var so they can change in place, and
 * equality covers all fields.
 */
package com.fendevo.android.core.ui.fragment.social.list

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.social.SocialAttachmentEntity
import java.util.Date

data class SocialRow(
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
    val repliesItems: List<SocialRow>,
    var isMoreAvailable: Boolean,
) {
    /**
     * userName is used only when userAlias is empty.
     */
    val aliasOrUsername: String
        get() = userAlias.ifEmpty { userName }

    // At most the first three replies, used as a preview
    val repliesSmall: List<SocialRow>
        get() = if (repliesItems.isEmpty()) emptyList() else repliesItems.subList(0, minOf(3, repliesItems.size))
}
