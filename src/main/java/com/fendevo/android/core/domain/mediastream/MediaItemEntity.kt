/*
 * One post in a media stream: its ids, timestamps, message, author fields, attachments and like
 * state. Likes, isLiked, isCurrentUser and isMoreAvailable are var and can change after
 * construction.
 */
package com.fendevo.android.core.domain.mediastream

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

data class MediaItemEntity(
    val id: Id,
    val menuId: MenuId,

    val created: Date,
    val modified: Date,

    val message: String,

    var likes: Int,
    var isLiked: Boolean,

    val userId: Int,
    val userName: String,
    val userAlias: String,
    var isCurrentUser: Boolean,

    val attachments: List<MediaAttachmentEntity>,

    var isMoreAvailable: Boolean

) {
    override fun toString(): String {
        return "MediaItemEntity(id=$id, menuId=$menuId, created=$created, modified=$modified" +
                ", message=$message, likes=$likes, isLiked=$isLiked, userId=$userId" +
                ", userName=$userName, userAlias=$userAlias, isCurrentUser=$isCurrentUser" +
                ", attachments=$attachments, isMoreAvailable=$isMoreAvailable)"
    }
}
