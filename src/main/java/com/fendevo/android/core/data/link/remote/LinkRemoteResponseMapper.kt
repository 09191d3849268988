/*
 * Turns a network LinkJson into a LinkEntity and fills each missing optional value with a fixed
 * default, so the entity receives no null dates, strings, numbers or flags.
 */
package com.fendevo.android.core.data.link.remote

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkEntity
import java.util.Date

class LinkRemoteResponseMapper : Mapper<LinkJson, LinkEntity> {
	override fun mapTo(from: LinkJson): LinkEntity {
		return LinkEntity(
			id = Id.parse(from.id),
			menuId = MenuId.parse(from.menuId),
			publish = from.publish ?: Date(0),
			modified = from.modified ?: Date(0),
			title = from.title ?: "",
			isResolvable = from.isResolvable ?: false,
			weight = from.weight ?: 0,
			url = from.url ?: "",
			target = from.target ?: "",
			status = from.status ?: -1,
			statusString = ItemStatus.from(from.statusString),
			flagModified = from.flags?.modified ?: Date(0),
			flagRead = from.flags?.marked_as_read ?: false,
			flagFavourite = from.flags?.marked_as_favourite ?: false,
			flagOpened = from.flags?.opened ?: false
		)
	}
}
