/*
 * One user, described by id, alias and username; loadLikersForItem returns a list of these.
 */
package com.fendevo.android.core.domain.mediastream

import com.fendevo.android.core.domain.Id

data class MediaUserEntity(
    val userId: Id,
    val alias: String,
    val username: String
) {
    override fun toString(): String {
        return "MediaUserEntity(userId=$userId, alias=$alias, username=$username)"
    }
}
