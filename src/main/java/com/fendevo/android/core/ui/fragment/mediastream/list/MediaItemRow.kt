/*
 * Wraps a media stream entity for display, exposing the poster's alias, or the username when that
 * alias is empty.
 */
package com.fendevo.android.core.ui.fragment.mediastream.list

import com.fendevo.android.core.domain.mediastream.MediaItemEntity

data class MediaItemRow(val content: MediaItemEntity) {
    val aliasOrUsername: String
        get() = when {
            content.userAlias.isEmpty() -> content.userName
            else -> content.userAlias
        }
}
