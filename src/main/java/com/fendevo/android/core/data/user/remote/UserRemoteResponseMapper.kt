/*
 * Converts user JSON into a domain entity and fills every missing optional field with a neutral
 * default.
 */
package com.fendevo.android.core.data.user.remote

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.user.UserEntity
import java.util.Date

internal class UserRemoteResponseMapper : Mapper<UserJson, UserEntity> {
    override fun mapTo(from: UserJson): UserEntity {
        // Only the id has no fallback and is passed directly to Id.parse.
        val userId = Id.parse((from.id))
        // Missing timestamps become the epoch at zero milliseconds.
        val dateModified = from.modified ?: Date(0L)
        val dateCreated = from.created ?: Date(0L)
        val alias = from.alias ?: ""
        val username = from.username ?: ""
        val lastImportantChange = from.lastImportantChange ?: ""
        val permissions = from.permissions ?: emptyList()
        val isLocked = from.locked ?: false
        // The thumbnail is stored as its generated URI string, the same form the repository writes
        // after an upload, or as an empty string when it is absent.
        val profPic = from.profileThumbnail?.generateUri() ?: ""
        val extras = from.extras ?: emptyMap()

        return UserEntity(
            id = userId,
            modified = dateModified,
            created = dateCreated,
            username = username,
            alias = alias,
            lastImportantChange = lastImportantChange,
            permissions = permissions,
            isLocked = isLocked,
            profilePictureHash = profPic,
            extras = extras
        )
    }
}
