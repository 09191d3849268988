/*
 * Converts between stored LinkTable rows and LinkEntity domain objects, field by field in both
 * directions. Id, menu id and status string are the only fields whose type changes; every other
 * value is copied unchanged.
 */
package com.fendevo.android.core.data.link.local

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.database.models.link.LinkTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.ReverseMapper
import com.fendevo.android.core.domain.link.LinkEntity

class LinkLocalResponseMapper : Mapper<LinkTable, LinkEntity>, ReverseMapper<LinkTable, LinkEntity> {
	/**
	 * The repository calls this for each read, including every LiveData emission.
	 */
	override fun mapTo(from: LinkTable): LinkEntity {
		return LinkEntity(
				id = Id.parse(from.id),
				menuId = MenuId.parse(from.menuId),
				publish = from.publish,
				modified = from.modified,
				title = from.title,
				isResolvable = from.isResolvable,
				weight = from.weight,
				url = from.url,
				target = from.target,
				status = from.status,
				statusString = ItemStatus.from(from.statusString),
				flagModified = from.flagModified,
				flagRead = from.flagRead,
				flagFavourite = from.flagFavourite,
				flagOpened = from.flagOpened
		)
	}

	/**
	 * saveLinks sends each insert through here, including the rows of a reloaded menu.
	 */
	override fun mapFrom(to: LinkEntity): LinkTable {
		return LinkTable(
				id = to.id.value,
				menuId = to.menuId.value,
				publish = to.publish,
				modified = to.modified,
				title = to.title,
				isResolvable = to.isResolvable,
				weight = to.weight,
				url = to.url,
				target = to.target,
				status = to.status,
				statusString = to.statusString.toString(),
				flagModified = to.flagModified,
				flagRead = to.flagRead,
				flagFavourite = to.flagFavourite,
				flagOpened = to.flagOpened
		)
	}
}
