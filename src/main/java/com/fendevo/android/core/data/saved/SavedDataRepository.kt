/*
 * Keeps an in-memory list of saved entities that callers observe as a state flow. The list is
 * filled page by page from the remote source and patched in place when an item's favourite flag
 * changes. loadSaved replaces the list on page 0 and appends later pages. updateFlags sends the
 * flag to the remote source and merges the returned flags into the cached item. updateLocal
 * applies a change that is already known, with no network call.
 */
package com.fendevo.android.core.data.saved

import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.saved.SavedEntity
import com.fendevo.android.core.domain.saved.SavedRepository
import com.fendevo.android.core.domain.utility.ChangedFavourite
import com.fendevo.android.core.utils.replace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SavedDataRepository(
    private val remote: SavedRemoteDataSource
) : SavedRepository {

    /**
     * This is the only store behind savedItems. Every write assigns a new list, so collectors are
     * notified.
     */
    private val cache = MutableStateFlow<List<SavedEntity>>(emptyList())

    override fun savedItems(): StateFlow<List<SavedEntity>> = cache.asStateFlow()

    override suspend fun loadSaved(
        query: String,
        page: Int,
        models: List<String>,
        menus: List<MenuId>
    ): Boolean {
        val response = remote.loadSaved(query, page, models, menus)
        // Page 0 starts a fresh listing, so results from an earlier query are dropped rather than
        // mixed in.
        if (page == 0) {
            cache.value = response.items
        } else {
            cache.value += response.items
        }
        return response.moreAvailable
    }

    override suspend fun updateFlags(menuId: MenuId, itemId: Id, flagFavourite: Boolean) {
        // The lookup happens before the remote call. If the item is not cached, the server is
        // still updated but the cache is left unchanged.
        val entity = cache.value.firstOrNull { it.menuId == menuId && it.id == itemId }
        val flags = remote.updateItemFlags(menuId, itemId, markedAsFavourite = flagFavourite)
        if (entity != null) {
            cache.value = cache.value.replace(entity + flags) { it.menuId == menuId && it.id == itemId }
        }
    }

    override suspend fun updateLocal(changedFavourite: ChangedFavourite) = withContext(Dispatchers.IO) {
        // Matching uses the raw id values, because ChangedFavourite holds them unwrapped.
        val item = cache.value.find { it.id.value == changedFavourite.itemId && it.menuId.value == changedFavourite.menuId }?.copy(isFavourite = changedFavourite.isFavourite)
        if (item != null) {
            cache.value = cache.value.replace(item) { it.id.value == changedFavourite.itemId && it.menuId.value == changedFavourite.menuId }
        }
    }

    /**
     * Only modified and isFavourite are taken from the server response. All other fields keep
     * their cached values.
     */
    private operator fun SavedEntity.plus(newFlags: ItemFlags): SavedEntity {
        return copy(
            modified = newFlags.modified,
            isFavourite = newFlags.markedAsFavourite
        )
    }
}
