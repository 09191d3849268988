/*
 * Searches saved items page by page, exposes them as a StateFlow and updates favourites.
 */
package com.fendevo.android.core.domain.saved

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.utility.ChangedFavourite
import kotlinx.coroutines.flow.StateFlow

interface SavedRepository {
	/**
	 * page has a default but sits before required parameters, so only named-argument calls can
	 * omit it.
	 */
	suspend fun loadSaved(
		query: String,
		page: Int = 0,
		models: List<String>,
		menus: List<MenuId>
	): Boolean

	/**
	 * A StateFlow always holds a current value, so new collectors receive the latest list at once.
	 */
	fun savedItems(): StateFlow<List<SavedEntity>>

	suspend fun updateLocal(changedFavourite: ChangedFavourite)

	suspend fun updateFlags(menuId: MenuId, itemId: Id, flagFavourite: Boolean)
}
