/*
 * Holds search results in an in-memory state flow that observers read, filling it page by page
 * from the remote source and patching single entries when their favourite flag changes. loadSearch
 * clears the list on an empty query or on page 0 and otherwise appends, so callers must request
 * pages in order from 0. updateFlags and updateLocal both find an entry by menu id and item id and
 * swap in an updated copy.
 */
package com.fendevo.android.core.data.search

import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.search.SearchEntity
import com.fendevo.android.core.domain.search.SearchRepository
import com.fendevo.android.core.domain.utility.ChangedFavourite
import com.fendevo.android.core.utils.replace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SearchDataRepository(
    private val remote: SearchRemoteDataSource,
) : SearchRepository {

    /**
     * Each write assigns a whole new list, so collectors of searchItems receive every change.
     */
    private val cache = MutableStateFlow<List<SearchEntity>>(emptyList())

    override fun searchItems(): StateFlow<List<SearchEntity>> = cache.asStateFlow()

    override suspend fun loadSearch(
        query: String,
        page: Int,
        models: List<String>,
        menus: List<MenuId>
    ): Boolean {
        // An empty query clears results without calling the remote source and reports that no more
        // pages exist.
        if (query.isEmpty()) {
            cache.value = emptyList()
            return false
        }

        val result = remote.loadSearch(
            query = query,
            page = page,
            models = models,
            menus = menus
        )

        // Clearing happens only after the remote call returns, so old results stay visible while
        // page 0 loads.
        if (page == 0) {
            cache.value = emptyList()
        }

        // Later pages append, e.g. page 0 with 20 items then page 1 with 20 leaves 40 entries.
        cache.value += result.items

        return result.moreAvailable
    }

    override suspend fun updateFlags(
        menuId: MenuId,
        itemId: Id,
        flagFavourite: Boolean
    ) {
        // The entry is looked up before the remote call; if it isn't cached, the server flags
        // still change but the cache does not.
        val item = cache.value.firstOrNull { it.menuId == menuId && it.id == itemId }
        val flags = remote.updateItemFlags(menuId, itemId, flagFavourite)
        item?.let { m ->
            cache.value = cache.value.replace(
                m.plus(flags)
            ) { it.menuId == menuId && it.id == itemId }
        }
    }

    override suspend fun updateLocal(changedFavourite: ChangedFavourite) {
        withContext(Dispatchers.IO) {
            // Matches on the raw id values carried by ChangedFavourite; with no match, nothing
            // changes.
            cache.value
                .find { it.id.value == changedFavourite.itemId && it.menuId.value == changedFavourite.menuId }
                ?.copy(isFavourite = changedFavourite.isFavourite)
                ?.let { updatedSearchEntity ->
                    cache.value = cache.value.replace(updatedSearchEntity) { m ->
                        m.id.value == changedFavourite.itemId && m.menuId.value == changedFavourite.menuId
                    }
                }
        }
    }

    /**
     * Takes only the modified stamp and favourite mark from the server flags, keeping every other
     * field.
     */
    private fun SearchEntity.plus(newFlags: ItemFlags): SearchEntity =
        copy(
            modified = newFlags.modified,
            isFavourite = newFlags.markedAsFavourite,
        )
}
