/*
 * Declares the network calls the saved repository relies on: fetching one page of saved entities
 * filtered by query, models and menus, and updating an item's flags, which returns the flags the
 * server ends up with.
 */
package com.fendevo.android.core.data.saved

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.saved.SavedEntity

interface SavedRemoteDataSource {
    suspend fun loadSaved(
        query: String,
        page: Int = 0,
        models: List<String>,
        menus: List<MenuId>
    ): PagedResponse<SavedEntity>
    suspend fun updateItemFlags(
        menuId: MenuId,
        itemId: Id,
        markedAsFavourite: Boolean? = null
    ): ItemFlags
}
