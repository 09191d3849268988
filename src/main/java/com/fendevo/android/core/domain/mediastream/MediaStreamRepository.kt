/*
 * Declares the media stream data contract. Flow functions expose observed item lists, a single
 * item and a more-available flag. Suspend functions load pages, sync likes, post, delete and
 * toggle likes. Callers pass neighbouring items as paging anchors, and several calls take a filter
 * string or isFiltered flag alongside the menu id.
 */
package com.fendevo.android.core.domain.mediastream

import android.net.Uri
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import kotlinx.coroutines.flow.Flow

interface MediaStreamRepository : BaseRepository {
    fun mediaItemsForMenu(menuId: MenuId, filter: String?): Flow<List<MediaItemEntity>>
    fun mediaItem(menuId: MenuId, itemId: Id, filter: String?): Flow<MediaItemEntity?>
    fun isMoreAvailable(): Flow<Boolean>

    suspend fun loadMediaItem(menuId: MenuId, itemId: Id): MediaItemEntity?
    suspend fun loadOlderItems(menuId: MenuId, oldestItem: MediaItemEntity?, filter: String?)
    suspend fun loadNewerItems(menuId: MenuId, newestItem: MediaItemEntity?, filter: String?)
    /**
     * Both anchors are nullable; how a null above or below item bounds the gap is not fixed by
     * this interface.
     */
    suspend fun loadGapBetweenItems(
        menuId: MenuId, aboveItem: MediaItemEntity?, belowItem: MediaItemEntity?, filter: String?
    )
    suspend fun syncLikesForItems(menuId: MenuId, items: List<MediaItemEntity>, isFiltered: Boolean): List<MediaItemLikeFlagsEntity>
    suspend fun loadLikersForItem(menuId: MenuId, itemId: Id): List<MediaUserEntity>
    suspend fun postMediaItem(menuId: MenuId, message: String, imgUri: Uri?): MediaItemEntity
    suspend fun deleteMediaItem(item: MediaItemEntity, isFiltered: Boolean): Boolean
    suspend fun toggleLikeMediaItem(item: MediaItemEntity, isFiltered: Boolean): MediaItemEntity
    fun setNotFilteredData()
}
