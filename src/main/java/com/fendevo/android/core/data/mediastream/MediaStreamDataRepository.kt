/*
 * Holds media stream items for menus in memory, fills them from a remote data source and exposes
 * them as flows. Three state flows share the work: the unfiltered cache, the filtered cache, and
 * the on-screen map that every read flow observes. The load methods launch remote calls in the
 * external scope and return at once, so results reach callers only through the flows. Like, sync
 * and delete calls await the server, patch both caches and then republish one of them on screen. A
 * page whose server reports more items marks its oldest entity with isMoreAvailable, which is how
 * gaps in the list are recorded.
 */
package com.fendevo.android.core.data.mediastream

import android.net.Uri
import android.provider.OpenableColumns

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaItemEntity
import com.fendevo.android.core.domain.mediastream.MediaItemLikeFlagsEntity
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository
import com.fendevo.android.core.domain.mediastream.MediaUserEntity

import java.io.FileNotFoundException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Every remote call runs in externalScope on the given dispatcher, with innerHandler added to the
 * coroutine context.
 */
internal class MediaStreamDataRepository(
    private val remote: MediaStreamRemoteDataSource,
    private val externalScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseDataRepository(), MediaStreamRepository {

    /**
     * Starts false and changes only after a full newer load or any older page completes.
     */
    private val isMoreAvailableCache: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Keyed by Id, but built with sortedByDescending and then associateBy, whose LinkedHashMap
     * keeps the newest-first order when values are read back.
     */
    private val cache: MutableStateFlow<Map<Id, MediaItemEntity>> = MutableStateFlow(emptyMap())
    /**
     * Emptied every time the unfiltered cache is rewritten by addCache.
     */
    private val cacheFilter: MutableStateFlow<Map<Id, MediaItemEntity>> = MutableStateFlow(emptyMap())
    /**
     * Points at whichever of the two caches was written last, or the one the caller's isFiltered
     * flag picked.
     */
    private val cacheOnScreen: MutableStateFlow<Map<Id, MediaItemEntity>> = MutableStateFlow(emptyMap())

    /**
     * The result is recomputed on each change of the on-screen map, and mapLatest drops a
     * computation still running when a newer map arrives.
     */
    override fun mediaItemsForMenu(menuId: MenuId, filter: String?) = cacheOnScreen.mapLatest {
        findMediaItems(it, menuId)
    }

    override fun mediaItem(
        menuId: MenuId,
        itemId: Id,
        filter: String?,
    ): Flow<MediaItemEntity> = cacheOnScreen.mapLatest {
        // The exception is thrown inside the flow, so a collector gets it whenever the on-screen
        // map lacks the item, for example after a delete or after a switch to the filtered list.
        findMediaItem(it, menuId, itemId)
            ?: throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Item not found, forgot to fetch from backend?")
    }

    override fun isMoreAvailable(): Flow<Boolean> = isMoreAvailableCache

    override fun setNotFilteredData() {
        // The filtered cache is left as it is, so a later filtered write puts it back on screen.
        cacheOnScreen.value = cache.value
    }

    override suspend fun loadNewerItems(
        menuId: MenuId,
        newestItem: MediaItemEntity?,
        filter: String?
    ) {
        // launch does not wait for the network, so this suspend function returns before the cache
        // changes.
        externalScope.launch(dispatcher + innerHandler) {
            val response = remote.loadMediaItems(
                menuId = menuId,
                sinceItem = newestItem,
                filterString = filter,
            )
            if (filter == null) {
                // With no newestItem the cache is replaced by this page. Otherwise the page is
                // merged, existing gap flags stay, and no new flag is set, because keepGaps makes
                // the gapedList argument false.
                addCache(response, cleanPrevious = newestItem == null, keepGaps = newestItem != null)
            } else {
                addCacheFilter(response, cleanPrevious = newestItem == null, keepGaps = newestItem != null)
            }
            // A single flag is shared by the filtered and unfiltered lists. A refresh of newer
            // items keeps the flag left by the older pages.
            if (newestItem == null) {
                isMoreAvailableCache.value = response.moreAvailable
            }
        }
    }

    override suspend fun loadOlderItems(
        menuId: MenuId,
        oldestItem: MediaItemEntity?,
        filter: String?
    ) {
        // Also fire and forget; the merged page appears only through the flows.
        externalScope.launch(dispatcher + innerHandler) {
            val response = remote.loadMediaItems(
                menuId = menuId,
                beforeItem = oldestItem,
                filterString = filter,
            )
            if (filter == null) {
                // Default flags: earlier gap marks are cleared, the page is merged, and the new
                // oldest item is marked if the server reports more.
                addCache(response)
            } else {
                addCacheFilter(response)
            }
            isMoreAvailableCache.value = response.moreAvailable
        }
    }

    override suspend fun loadGapBetweenItems(
        menuId: MenuId,
        aboveItem: MediaItemEntity?,
        belowItem: MediaItemEntity?,
        filter: String?,
    ) {
        externalScope.launch(dispatcher + innerHandler) {
            // belowItem bounds the window from below and aboveItem from above, so only items
            // between the two are requested.
            val response = remote.loadMediaItems(
                menuId = menuId,
                sinceItem = belowItem,
                beforeItem = aboveItem,
                filterString = filter,
            )
            // Other gaps and the end of the list keep their flags. When more remain in this gap,
            // its oldest fetched item is marked, since the rest of the gap lies below it.
            val page = response.copy(items = gapedList(response.items.sortedByDescending { it.created }, response.moreAvailable))
            if (filter == null) {
                // With keepGaps, addCache passes false to gapedList, so the only new mark is the
                // one set on this page above.
                addCache(page, keepGaps = true)
            } else {
                addCacheFilter(page, keepGaps = true)
            }
        }
    }

    override suspend fun loadMediaItem(menuId: MenuId, itemId: Id): MediaItemEntity {
        // async in externalScope keeps the remote call outside the caller's scope, while await
        // still suspends the caller until the result arrives.
        return externalScope.async(dispatcher + innerHandler) {
            remote.loadMediaItem(menuId, itemId)
        }.await()
    }

    override suspend fun toggleLikeMediaItem(
        item: MediaItemEntity,
        isFiltered: Boolean
    ): MediaItemEntity {
        return externalScope.async(dispatcher + innerHandler) {
            remote.toggleLikeMediaItem(item).apply {
                // The server result is marked by comparing its userId with the current session
                // user.
                isCurrentUser = LibraryApp.getCurrent().currentSession.userId == this.userId
                // Replaces the entry only in caches that already hold this id, then republishes.
                toggleLikeLocally(this, isFiltered)
            }
        }.await()
    }

    override suspend fun syncLikesForItems(
        menuId: MenuId,
        items: List<MediaItemEntity>,
        isFiltered: Boolean
    ): List<MediaItemLikeFlagsEntity> {
        return externalScope.async(dispatcher + innerHandler) {
            val syncedLikes = remote.syncLikesForItems(menuId, items)
            // The local caches are patched before the server flags are returned to the caller.
            syncLikesForItemsLocally(syncedLikes, isFiltered)
            syncedLikes
        }.await()
    }

    override suspend fun loadLikersForItem(
        menuId: MenuId,
        itemId: Id
    ): List<MediaUserEntity> {
        return externalScope.async(dispatcher + innerHandler) {
            remote.loadLikersForItem(menuId, itemId)
        }.await()
    }

    override suspend fun postMediaItem(
        menuId: MenuId,
        message: String,
        imgUri: Uri?
    ): MediaItemEntity {
        return externalScope.async(dispatcher + innerHandler) {
            // The message goes as a plain text part whose media type is multipart/form-data.
            val bodyContent = message.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val imgUriString = imgUri?.toString()
            val imgPart = if (imgUri != null && imgUriString != null) {
                try {
                    val resolver = LibraryApp.getCurrent().contentResolver
                    val mime = resolver.getType(imgUri)
                    // Kept when the cursor has no row or no DISPLAY_NAME column.
                    var imageName = "image"
                    // use closes the cursor even if reading the name throws.
                    resolver.query(imgUri, null, null, null, null, null).use { cursor ->
                        if ((cursor != null) && (cursor.moveToFirst())) {
                            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            if (nameIndex >= 0) {
                                imageName = cursor.getString(nameIndex)
                            }
                        }
                    }
                    // The whole image is read into memory before the part is built.
                    resolver.openInputStream(imgUri).use { inputStream ->
                        val data = inputStream?.readBytes()
                        val body = data?.toRequestBody(mime?.toMediaTypeOrNull(), 0, data.size)
                        MultipartBody.Part.createFormData(
                            "media",
                            imageName,
                            body!!,
                        )
                    }
                } catch (_: FileNotFoundException) {
                    // A file that cannot be opened leads to a post with no media part, not to an
                    // error.
                    null
                }
            } else {
                null
            }
            remote.postMediaItem(
                menuId = menuId,
                message = bodyContent,
                media = imgPart,
            )
        }.await()
    }

    override suspend fun deleteMediaItem(item: MediaItemEntity, isFiltered: Boolean): Boolean {
        return externalScope.async(dispatcher + innerHandler) {
            val response = remote.deleteMediaItem(item)
            // The caches change only when the server reports success.
            if (response) {
                removeItem(item.id, isFiltered)
            }
            response
        }.await()
    }

    // region UTIL
    private fun addCache(
        response: PagedResponse<MediaItemEntity>,
        cleanPrevious: Boolean = false,
        keepGaps: Boolean = false,
    ) {
        // Any unfiltered write drops the filtered results, so a filtered view must be loaded
        // again.
        cacheFilter.value = emptyMap()
        val currentUserId = LibraryApp.getCurrent().currentSession.userId
        // Gap flags from earlier pages are cleared first unless keepGaps is set, so only the
        // oldest item of the merged list carries moreAvailable. When cleanPrevious is true, the old
        // cache is dropped entirely and the result holds just this response.
        val currentValues = heldValues(cache.value, cleanPrevious, keepGaps)
        currentValues.addAll(response.items)
        // Applied to every held item, old ones too, so a change of session user updates them all.
        currentValues.forEach { member -> member.isCurrentUser = member.userId == currentUserId }
        // Example: created 30, 20, 10 with moreAvailable true and keepGaps false gives the order
        // 30, 20, 10 with 10 marked. The sort is stable, so a fetched item with the same id and
        // created time as a held one comes after it, and associateBy keeps the fetched value.
        cache.value = (gapedList(currentValues.sortedByDescending { it.created }, response.moreAvailable && !keepGaps)).associateBy { it.id }
        cacheOnScreen.value = cache.value
    }

    private fun addCacheFilter(
        response: PagedResponse<MediaItemEntity>,
        cleanPrevious: Boolean = false,
        keepGaps: Boolean = false,
    ) {
        val currentUserId = LibraryApp.getCurrent().currentSession.userId
        // Unlike addCache, the unfiltered cache is not touched here.
        val currentValues = heldValues(cacheFilter.value, cleanPrevious, keepGaps)
        currentValues.addAll(response.items)
        currentValues.forEach { member -> member.isCurrentUser = member.userId == currentUserId }
        cacheFilter.value = (gapedList(currentValues.sortedByDescending { it.created }, response.moreAvailable && !keepGaps)).associateBy { it.id }
        cacheOnScreen.value = cacheFilter.value
    }

    /**
     * Items that are absent stay absent; no new entries are inserted.
     */
    private fun toggleLikeLocally(item: MediaItemEntity, isFiltered: Boolean) {
        if (cacheFilter.value[item.id] != null) {
            val tmpCache = cacheFilter.value.toMutableMap()
            tmpCache[item.id] = item
            cacheFilter.value = tmpCache
        }
        if (cache.value[item.id] != null) {
            val tmpCache = cache.value.toMutableMap()
            tmpCache[item.id] = item
            cache.value = tmpCache
        }
        cacheOnScreen.value = if (isFiltered) {
            cacheFilter.value
        } else {
            cache.value
        }
    }

    /**
     * Removed from both caches, whichever one is on screen.
     */
    private fun removeItem(itemId: Id, isFiltered: Boolean) {
        val tmpCacheFilter = cacheFilter.value.toMutableMap()
        tmpCacheFilter.remove(itemId)
        cacheFilter.value = tmpCacheFilter
        val tmpCache = cache.value.toMutableMap()
        tmpCache.remove(itemId)
        cache.value = tmpCache
        cacheOnScreen.value = if (isFiltered) {
            cacheFilter.value
        } else {
            cache.value
        }
    }

    /**
     * Synced ids that neither cache holds are skipped.
     */
    private fun syncLikesForItemsLocally(syncedLikes: List<MediaItemLikeFlagsEntity>, isFiltered: Boolean) {
        val tmpCacheFilter = cacheFilter.value.toMutableMap()
        syncedLikes.forEach { syncedLike ->
            tmpCacheFilter[syncedLike.itemId]?.let { item ->
                // A copy, as the toggle gives: the list tells rows apart by their likes.
                tmpCacheFilter[syncedLike.itemId] = item.copy(isLiked = syncedLike.isLiked, likes = syncedLike.likes)
            }
        }
        cacheFilter.value = tmpCacheFilter
        val tmpCache = cache.value.toMutableMap()
        syncedLikes.forEach { syncedLike ->
            tmpCache[syncedLike.itemId]?.let { item ->
                tmpCache[syncedLike.itemId] = item.copy(isLiked = syncedLike.isLiked, likes = syncedLike.likes)
            }
        }
        cache.value = tmpCache
        cacheOnScreen.value = if (isFiltered) {
            cacheFilter.value
        } else {
            cache.value
        }
    }

    /**
     * toMutableList copies only the list, so the flag is set on the shared entity object and shows
     * wherever that object is held.
     */
    private fun gapedList(
        items: List<MediaItemEntity>,
        isMoreAvailable: Boolean,
    ): List<MediaItemEntity> {
        return items.toMutableList().apply {
            if (isMoreAvailable) {
                this.last().isMoreAvailable = true
            }
        }
    }

    /**
     * cleanPrevious wins over keepGaps when both are true.
     */
    private fun heldValues(
        map: Map<Id, MediaItemEntity>,
        cleanPrevious: Boolean,
        keepGaps: Boolean,
    ): MutableList<MediaItemEntity> = when {
        cleanPrevious -> mutableListOf()
        keepGaps -> map.values.toMutableList()
        else -> cleanedGapeList(map)
    }

    private fun cleanedGapeList(
        map: Map<Id, MediaItemEntity>,
    ): MutableList<MediaItemEntity> {
        // Clears flags on the shared objects, so an item also held by the other cache loses its
        // mark there too.
        return map.values.toList().toMutableList().apply {
            forEach { it.isMoreAvailable = false }
        }
    }

    private fun findMediaItem(map: Map<Id, MediaItemEntity>, menuId: MenuId, itemId: Id): MediaItemEntity? {
        // A linear search; both menuId and id must match.
        return map.values.find { it.menuId == menuId && it.id == itemId }
    }

    private fun findMediaItems(map: Map<Id, MediaItemEntity>, menuId: MenuId?): List<MediaItemEntity> {
        // A null menuId returns every item in the map, in its stored order.
        val filtered = if (menuId == null) {
            map.values.toList()
        } else {
            map.values.filter { it.menuId == menuId }
        }

        return filtered
    }
    // endregion UTIL
}
