/*
 * Converts a media user entity into a liker row, keeping the user id and username and using the
 * alias as the row's title.
 */
package com.fendevo.android.core.ui.fragment.mediastream.likers

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.mediastream.MediaUserEntity

class MediaItemLikersRowMapper : Mapper<MediaUserEntity, MediaItemUserRow> {
    override fun mapTo(from: MediaUserEntity): MediaItemUserRow {
        val id = from.userId
        val username = from.username
        val title = from.alias
        return MediaItemUserRow(id, title, username)
    }
}
