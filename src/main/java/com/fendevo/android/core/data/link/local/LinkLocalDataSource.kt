/*
 * Contract for locally stored menu links. They can be read as an observable list per menu or
 * through one-off suspend lookups, and written by inserts, per-menu replacement, flag updates and
 * a full wipe.
 */
package com.fendevo.android.core.data.link.local

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkEntity

interface LinkLocalDataSource {
	/**
	 * Returns LiveData, so callers observe later changes instead of awaiting a single result.
	 */
	fun liveLinksForMenu(menuId: MenuId): LiveData<List<LinkEntity>>

	suspend fun loadLastItem(menuId: MenuId): LinkEntity?

	suspend fun loadLink(menuId: MenuId, itemId: Id): LinkEntity?

	suspend fun saveLinks(links: List<LinkEntity>)

	suspend fun saveReloadedMenu(menuId: MenuId, results: List<LinkEntity>)

	suspend fun updateLinkFlags(itemId: Id, itemFlags: ItemFlags)

	suspend fun cleanAll()
}
