/*
 * Holds one user in a likers list, showing the alias unless it is empty, then the username.
 */
package com.fendevo.android.core.ui.fragment.mediastream.likers

import com.fendevo.android.core.domain.Id

data class MediaItemUserRow(
    val userId: Id,
    val alias: String,
    val username: String
) {
    val aliasOrUsername: String
        get() = when {
            alias.isEmpty() -> username
            else -> alias
        }
}
