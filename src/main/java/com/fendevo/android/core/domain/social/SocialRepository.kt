/*
 * Declares access to the social items attached to an item: callers read the items and a
 * more-available flag as Flows, while suspend calls load, page, post, like and delete, returning
 * the affected entity or a success Boolean.
 */
package com.fendevo.android.core.domain.social

import android.net.Uri
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import kotlinx.coroutines.flow.Flow

interface SocialRepository : BaseRepository
{
    fun socialItems(id: Id = Id.UNKNOWN) : Flow<List<SocialEntity>>
    fun isMoreAvailable() : Flow<Boolean>

    suspend fun postReply(socialId: Id, message: String) : SocialEntity?
    suspend fun deleteReply(socialId: Id, subSocialId: Id) : Boolean
    suspend fun loadReplies(socialId: Id, page: Int)

    suspend fun postSocialItem(socialType: SocialType, itemId: Id, message: String, imgUri: Uri?) : SocialEntity?
    suspend fun toggleLike(socialId: Id, isLiked: Boolean): SocialEntity?
    suspend fun deleteSocialItem(socialType: SocialType, itemId: Id, socialId: Id): Boolean
    suspend fun loadMediaItem(socialType: SocialType, itemId: Id, socialId: Id): SocialEntity?

    suspend fun loadSocialItems(socialType: SocialType, itemId: Id)
    suspend fun loadMoreSocialItems(socialType: SocialType, itemId: Id, page: Int)
}
