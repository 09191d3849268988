/*
 * Declares the suspend operations a menu's media stream needs from the remote side. These are
 * paged loading, fetching one item or its likers, posting with an optional media part, deleting,
 * toggling a like, and syncing like flags for a batch. Some calls identify an item by menu and
 * item id, others take the whole entity.
 */
package com.fendevo.android.core.data.mediastream

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaItemEntity
import com.fendevo.android.core.domain.mediastream.MediaItemLikeFlagsEntity
import com.fendevo.android.core.domain.mediastream.MediaUserEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal interface MediaStreamRemoteDataSource {

    /**
     * Every paging and filter argument defaults to null, so a caller may pass only the menu id.
     */
    suspend fun loadMediaItems(
        menuId: MenuId,
        sinceItem: MediaItemEntity? = null,
        beforeItem: MediaItemEntity? = null,
        limit: Int? = null,
        filterString: String? = null
    ): PagedResponse<MediaItemEntity>


    suspend fun loadMediaItem(menuId: MenuId, itemId: Id): MediaItemEntity

    suspend fun loadLikersForItem(menuId: MenuId, itemId: Id): List<MediaUserEntity>

    suspend fun postMediaItem(
        menuId: MenuId,
        message: RequestBody,
        media: MultipartBody.Part?,
    ): MediaItemEntity

    suspend fun deleteMediaItem(item: MediaItemEntity): Boolean

    suspend fun toggleLikeMediaItem(item: MediaItemEntity): MediaItemEntity

    suspend fun syncLikesForItems(menuId: MenuId, items: List<MediaItemEntity>): List<MediaItemLikeFlagsEntity>
}
