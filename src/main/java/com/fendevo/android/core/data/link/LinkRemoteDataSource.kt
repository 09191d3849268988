/*
 * Defines the remote calls for links: paged listing, single details, link resolution and flag
 * updates.
 */
package com.fendevo.android.core.data.link

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.link.LinkEntity

interface LinkRemoteDataSource {
    /**
     * Flags left null are the defaults; the returned flags are what the repository writes back
     * locally.
     */
    suspend fun updateItemFlags(menuId: Int, itemId: Int, opened: Boolean? = null, markedAsRead: Boolean? = null, markedAsFavourite: Boolean? = null): ItemFlags
    suspend fun getLinks(menuId: Int, page: Int, lastItem: LinkEntity?): PagedResponse<LinkEntity>
    suspend fun getDetails(menuId: Int, itemId: Int): LinkEntity?
    suspend fun resolveLink(menuId: Int, itemId: Int): String?
}
