/*
 * Keeps an in-memory cache of social entries for one item id, keyed by entry id, and publishes it
 * as a flow of lists. Load methods fetch pages from the remote source and merge them into the
 * cache. Like, reply and delete methods call the remote first and then patch the matching cached
 * entry or reply. Every change publishes a whole new map to the StateFlow instead of mutating the
 * current one, so collectors get a new value. When the server reports more pages, the last entry
 * of the loaded list is flagged isMoreAvailable.
 */
package com.fendevo.android.core.data.social

import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.social.SocialEntity
import com.fendevo.android.core.domain.social.SocialRepository
import java.io.FileNotFoundException
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class SocialDataRepository(
    internal val remote: SocialRemoteDataSource,
    private val externalScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), SocialRepository {

    /**
     * Holds the moreAvailable value of the most recent top-level page load; replies and
     * single-entry loads leave it as it is.
     */
    private val isMoreAvailableCache = MutableStateFlow(false)
    private val cache = MutableStateFlow<Map<Id, SocialEntity>>(emptyMap())
    /**
     * The item id whose entries the cache currently holds; Id.UNKNOWN never resets it, so an
     * unknown id sees whatever is cached.
     */
    private var cacheForId: Id = Id.UNKNOWN

    override fun socialItems(id: Id): Flow<List<SocialEntity>> {
        // Items for another id are requested: drop the cached items of the previous one
        if (id != Id.UNKNOWN && cacheForId != id) {
            cache.value = emptyMap()
            cacheForId = id
        }
        // Recomputed on every map replacement; associateBy and toMutableMap keep insertion order,
        // so entries appear in the order they were loaded.
        return cache.mapLatest { it.findSocialItems() }
    }

    override fun isMoreAvailable(): Flow<Boolean> {
        return isMoreAvailableCache
    }

    override suspend fun loadSocialItems(socialType: SocialType, itemId: Id) {
        // Page 0 is the first page, and cleanPrevious drops every entry cached before it.
        val result = remote.loadSocialItems(socialType, itemId, 0)
        addCache(result.items, result.moreAvailable, true)
        isMoreAvailableCache.value = result.moreAvailable
    }

    override suspend fun loadMoreSocialItems(socialType: SocialType, itemId: Id, page: Int) {
        val result = remote.loadSocialItems(socialType, itemId, page)
        // Appends the page to the entries already cached instead of replacing them.
        addCache(result.items, result.moreAvailable)
        isMoreAvailableCache.value = result.moreAvailable
    }

    override suspend fun loadReplies(socialId: Id, page: Int) {
        val result = remote.loadRepliesToSocial(socialId, page)
        // The flag is the top-level list's; a thread's detail counts its replies itself.
        addMoreReplies(result.items, socialId)
    }

    override suspend fun loadMediaItem(
        socialType: SocialType,
        itemId: Id,
        socialId: Id
    ): SocialEntity {
        val result = remote.loadSingleSocial(socialType, itemId, socialId)
        // Passing false means the merged entry is not flagged, yet addCache still clears
        // isMoreAvailable on every entry already cached.
        addCache(listOf(result), false)
        return result
    }

    override suspend fun toggleLike(socialId: Id, isLiked: Boolean): SocialEntity {
        val result = remote.toggleLike(socialId, isLiked)
        // The remote result has isCurrentUser computed here because it does not pass through
        // addCache.
        result.isCurrentUser = LibraryApp.current.currentSession.userId == result.userId
        toggleLikeLocally(result)
        return result
    }

    override suspend fun postSocialItem(
        socialType: SocialType,
        itemId: Id,
        message: String,
        imgUri: Uri?
    ): SocialEntity {
        // Runs in externalScope on the given dispatcher, not in the caller's scope, and await
        // suspends the caller until the remote post returns its entity.
        return externalScope.async(dispatcher + innerHandler) {
            val requestBody = message
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            var body: MultipartBody.Part? = null
            val uriString = imgUri?.toString()
            if (imgUri != null && uriString != null) {
                try {
                    val contentResolver = LibraryApp.current.contentResolver
                    val mimeType = contentResolver.getType(imgUri)

                    // Used as the part's filename when the provider returns no row or no
                    // DISPLAY_NAME column.
                    var filename = "image"
                    var cursor: Cursor? = null
                    try {
                        cursor = contentResolver.query(
                            imgUri,
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                        // Only the first row is read; getColumnIndex gives -1 when the column is
                        // missing, which keeps the fallback name.
                        if (cursor != null && cursor.moveToFirst()) {
                            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            if (nameIndex >= 0) {
                                filename = cursor.getString(nameIndex)
                            }
                        }
                    } finally {
                        // Runs in finally, so the cursor is closed even when the query or
                        // getString throws.
                        cursor?.close()
                    }

                    val inputStream: InputStream? = contentResolver.openInputStream(imgUri)
                    // The whole file is read into memory before it is wrapped in the request body.
                    val fileBytes = inputStream?.readBytes()

                    // An unknown MIME type gives a null media type, so the part is sent without a
                    // content type.
                    val mediaType = mimeType?.toMediaTypeOrNull()
                    val fileRequestBody = fileBytes!!.toRequestBody(
                        mediaType, 0, fileBytes.size
                    )

                    body = MultipartBody.Part.createFormData(
                        "media",
                        filename,
                        fileRequestBody
                    )
                } catch (ex: FileNotFoundException) {
                    // Ignore
                }
            }
            // If opening the image throws FileNotFoundException, body stays null and the message
            // is posted as text only.
            remote.postSocial(socialType, itemId, requestBody, body)
        }.await()
    }

    override suspend fun deleteSocialItem(
        socialType: SocialType,
        itemId: Id,
        socialId: Id
    ): Boolean {
        val result = remote.deleteSocial(socialType, itemId, socialId)
        // The cache changes only when the remote reports success; on false it stays untouched.
        if (result) {
            removeItem(socialId)
        }
        return result
    }

    override suspend fun postReply(socialId: Id, message: String): SocialEntity {
        val requestBody = message
            .toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val result = remote.postReply(socialId, requestBody)
        // Puts the new reply first and raises the count by one, and does nothing if the parent
        // entry is not cached.
        addReplyLocally(result, socialId)
        return result
    }

    override suspend fun deleteReply(socialId: Id, subSocialId: Id): Boolean {
        val result = remote.deleteReply(socialId, subSocialId)
        if (result) {
            removeSubItem(socialId, subSocialId)
        }
        return result
    }

    /**
     * Example: the cache holds A and B, with B flagged, and a page C, D arrives with moreAvailable
     * true. Every flag is cleared, the list becomes A, B, C, D, and only D is flagged. With
     * cleanPrevious, the list is just C, D.
     */
    private fun addCache(items: List<SocialEntity>, moreAvailable: Boolean, cleanPrevious: Boolean = false) {
        val userId = LibraryApp.current.currentSession.userId
        
        val itemsList = if (cleanPrevious) mutableListOf() else {
            cache.value.values.toMutableList().apply {
                forEach { it.isMoreAvailable = false }
            }
        }
        
        itemsList.addAll(items)
        // Recomputed for old and new entries alike against the current session user.
        itemsList.forEach { it.isCurrentUser = it.userId == userId }
        
        // If an id repeats, associateBy keeps the later entity but leaves it at the first
        // occurrence's position.
        val map = itemsList.gapedList(moreAvailable).associateBy { it.id }
        cache.value = map
    }

    private fun toggleLikeLocally(item: SocialEntity) {
        // A top-level match copies only isLiked and likes into the cached entry and returns early.
        cache.value[item.id]?.let {
            val newMap = cache.value.toMutableMap().apply {
                put(item.id, it.copy(isLiked = item.isLiked, likes = item.likes))
            }
            cache.value = newMap
            return
        }
        // Not a top-level item: look for it among the replies
        cache.value.values.toList().find { parent ->
            parent.repliesItems.find { it.id == item.id } != null
        }?.let { parent ->
            val newMap = cache.value.toMutableMap().apply {
                // Rebuilds the parent's reply list, replacing only the reply whose id matches.
                put(parent.id, parent.copy(repliesItems = parent.repliesItems.map {
                    if (it.id == item.id) it.copy(isLiked = item.isLiked, likes = item.likes) else it
                }))
            }
            cache.value = newMap
        }
    }

    private fun addReplyLocally(item: SocialEntity, parentSocialId: Id) {
        cache.value[parentSocialId]?.let {
            val newMap = cache.value.toMutableMap().apply {
                // The parent is copied rather than changed in place, so the StateFlow sees a
                // different value.
                put(parentSocialId, it.copy(
                    replies = it.replies + 1,
                    repliesItems = listOf(item) + it.repliesItems
                ))
            }
            cache.value = newMap
        }
    }

    private fun addMoreReplies(items: List<SocialEntity>, parentSocialId: Id) {
        cache.value[parentSocialId]?.let {
            val newMap = cache.value.toMutableMap().apply {
                // distinctBy keeps the first occurrence, so a reply already cached wins over a
                // fetched one with the same id.
                put(parentSocialId, it.copy(repliesItems = (
                    it.repliesItems + items).distinctBy { it.id }
                ))
            }
            cache.value = newMap
        }
    }

    private fun removeItem(socialId: Id) {
        // A new map is published even when socialId was not cached.
        val newMap = cache.value.toMutableMap().apply {
            remove(socialId)
        }
        cache.value = newMap
    }

    private fun removeSubItem(socialId: Id, subSocialId: Id) {
        val newMap = cache.value.toMutableMap()
        val item = newMap[socialId]
        if (item != null) {
            // Drops the reply with that id and lowers the parent's count by one; if the parent is
            // not cached, the map is republished unchanged.
            newMap[socialId] = item.copy(
                replies = item.replies - 1,
                repliesItems = item.repliesItems.filter {
                    it.id != subSocialId
                }
            )
        }
        cache.value = newMap
    }

    /**
     * Copies the list, but the entities are shared, so setting the flag on the last one changes
     * the same object that goes into the cache.
     */
    private fun List<SocialEntity>.gapedList(isMoreAvailable: Boolean): List<SocialEntity> {
        return this.toMutableList().apply {
            if (isMoreAvailable) {
                last().isMoreAvailable = true
            }
        }
    }

    private fun Map<Id, SocialEntity>.cleanedGapeList(): List<SocialEntity> {
        // Clears the flag on every cached entity in place and returns them as a list.
        return this.values.toMutableList().apply {
            forEach { it.isMoreAvailable = false }
        }
    }

    private fun Map<Id, SocialEntity>.findSocialItem(socialId: Id): SocialEntity? {
        // Searches the map's values by their id field rather than looking up the key.
        return this.values.find { it.id == socialId }
    }

    private fun Map<Id, SocialEntity>.findSocialItems(): List<SocialEntity> {
        return this.values.toList()
    }
}
