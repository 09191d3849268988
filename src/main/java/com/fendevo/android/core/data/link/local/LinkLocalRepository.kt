/*
 * Implements the link data source on top of LinkDao. Every read converts LinkTable rows into
 * LinkEntity through LinkLocalResponseMapper, and every write converts entities back before they
 * reach the DAO.
 */
package com.fendevo.android.core.data.link.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.database.daos.link.LinkDao
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkEntity

class LinkLocalRepository(
		private val dao: LinkDao,
		private val mapper: LinkLocalResponseMapper
) : LinkLocalDataSource {
	/**
	 * The mapping runs again on each emission of the DAO query, so observers always receive
	 * freshly converted entities.
	 */
	override fun liveLinksForMenu(menuId: MenuId): LiveData<List<LinkEntity>> = Transformations.map(dao.getEntities(menuId.value)) { it.map(mapper::mapTo) }

	override suspend fun loadLastItem(menuId: MenuId): LinkEntity?
	{
		// No stored row means there is no last item, so the method returns null without mapping.
		val resLast = dao.loadLastInMenu(menuId.value) ?: return null
		return mapper.mapTo(resLast)
	}

	override suspend fun loadLink(menuId: MenuId, itemId: Id): LinkEntity? {
		// No concrete item requested: fall back to the first link of the menu
		if (itemId.value <= 0) {
			// Takes the synchronous list and maps only its first row. An empty menu gives null.
			return dao.getEntitiesSync(menuId.value).firstOrNull()?.let(mapper::mapTo)
		}
		return dao.getSingle(itemId.value)?.let(mapper::mapTo)
	}

	override suspend fun updateLinkFlags(itemId: Id, itemFlags: ItemFlags) {
		// Copies the stored row so that only the four flag columns change. If the id is unknown,
		// getSingle gives null and nothing is written.
		dao.getSingle(itemId.value)?.copy(
				flagFavourite = itemFlags.markedAsFavourite,
				flagRead = itemFlags.markedAsRead,
				flagModified = itemFlags.modified,
				flagOpened = itemFlags.opened
		)?.also { dao.update(it) }
	}

	override suspend fun saveLinks(links: List<LinkEntity>) = dao.insert(links.map(mapper::mapFrom))

	/**
	 * Deleting first means that links missing from results do not survive the reload.
	 */
	override suspend fun saveReloadedMenu(menuId: MenuId, results: List<LinkEntity>) {
		dao.deleteByMenuId(menuId.value)
		saveLinks(results)
	}

	override suspend fun cleanAll() = dao.deleteAll()
}
