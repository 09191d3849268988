/*
 * Pairs an item id with a like count and a liked flag; all fields are val.
 */
package com.fendevo.android.core.domain.mediastream

import com.fendevo.android.core.domain.Id

data class MediaItemLikeFlagsEntity(
    val itemId: Id,
    val likes: Int,
    val isLiked: Boolean
) {
    override fun toString(): String {
        return "MediaItemLikeFlagsEntity(itemId=$itemId, likes=$likes, isLiked=$isLiked)"
    }
}
