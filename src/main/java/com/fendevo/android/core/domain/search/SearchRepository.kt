/*
 * Contract for paged searches filtered by model and menu lists, with results exposed as a state
 * flow, plus updates to favourite flags.
 */
package com.fendevo.android.core.domain.search

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.utility.ChangedFavourite
import kotlinx.coroutines.flow.StateFlow

interface SearchRepository {
    /**
     * The page parameter defaults to 0, but callers must always pass models and menus.
     */
    suspend fun loadSearch(query: String, page: Int = 0, models: List<String>, menus: List<MenuId>): Boolean
    fun searchItems(): StateFlow<List<SearchEntity>>

    //Favourites
    suspend fun updateFlags(menuId: MenuId, itemId: Id, flagFavourite: Boolean)
    suspend fun updateLocal(changedFavourite: ChangedFavourite)
}
