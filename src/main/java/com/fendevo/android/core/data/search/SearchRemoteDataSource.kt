/*
 * Declares the server calls the search repository relies on: a paged search and a flag update that
 * returns the item's resulting flags.
 */
package com.fendevo.android.core.data.search

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.search.SearchEntity

/**
 * Remote data source for handling search operations.
 */
interface SearchRemoteDataSource {

    /**
     * Page defaults to 0, which the repository treats as the start of a fresh result set.
     */
    suspend fun loadSearch(
        query: String,
        page: Int = 0,
        models: List<String>,
        menus: List<MenuId>
    ): PagedResponse<SearchEntity>

    suspend fun updateItemFlags(
        menuId: MenuId,
        itemId: Id,
        markedAsFavourite: Boolean? = null
    ): ItemFlags
}
