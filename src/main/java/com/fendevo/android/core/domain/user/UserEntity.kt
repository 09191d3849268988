/*
 * Models a signed-in user with dates, names, permissions, a lock flag, a picture hash and string
 * extras. The permission flags test the permission list for fixed strings. fromSession builds the
 * user of a new session from an optional user block.
 */
package com.fendevo.android.core.domain.user

import com.fendevo.android.core.data.user.remote.UserJson
import com.fendevo.android.core.data.user.remote.UserRemoteResponseMapper
import com.fendevo.android.core.domain.Id
import java.util.Date

data class UserEntity(
    val id: Id,
    val modified: Date,
    val created: Date,
    val username: String,
    val alias: String,
    val lastImportantChange: String,
    val permissions: List<*>,
    val isLocked: Boolean,
    val profilePictureHash: String,
    val extras: Map<String, String>
) {
    val canEditAlias: Boolean
        get() = permissions.contains(PERMISSION_EDIT_ALIAS)

    val canEditProfilePicture: Boolean
        get() = permissions.contains(PERMISSION_EDIT_PROFILE_PICTURE)

    /**
     * Returns null when the key is absent.
     */
    fun extraForKey(key: String): String? = extras[key]

    companion object {
        /**
         * Compared with permissions by equality, so only list entries equal to these strings grant
         * the edit rights.
         */
        const val PERMISSION_EDIT_ALIAS = "edit_alias"
        const val PERMISSION_EDIT_PROFILE_PICTURE = "edit_profile_picture"

        /**
         * The user of a new session; the session's user id wins over the one in its user block.
         */
        fun fromSession(user: UserJson?, userId: Int): UserEntity =
            user?.let { UserRemoteResponseMapper().mapTo(it).copy(id = Id(userId)) }
                ?: UserEntity(Id(userId), Date(0L), Date(0L), "", "", "", emptyList<String>(), false, "", emptyMap())
    }
}
