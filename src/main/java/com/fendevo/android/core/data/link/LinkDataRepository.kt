/*
 * Keeps a menu's links in a local store, fills that store from a remote source and exposes the
 * local data as a live stream. A single link is looked up locally first and is fetched remotely
 * only when it is absent. Full reloads and further pages both set one shared more-available flag
 * and drop deleted items before storing. Flag changes go to the remote, and the result is mirrored
 * locally only for links that are already stored.
 */
package com.fendevo.android.core.data.link

import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.link.local.LinkLocalDataSource
import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkEntity
import com.fendevo.android.core.domain.link.LinkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class LinkDataRepository(
        private val local: LinkLocalDataSource,
        private val remote: LinkRemoteDataSource
): BaseDataRepository(), LinkRepository {

    /**
     * Starts false and is overwritten by whichever page load finished last.
     */
    private val isMoreAvailable = MutableStateFlow(false)

    override fun linksForMenu(menuId: MenuId) = local.liveLinksForMenu(menuId)

    /**
     * A positive id missing locally is fetched remotely and not cached. An id of 0 or below
     * reloads page 0 and returns its first link, and throws not-found if that page is empty.
     */
    override suspend fun link(menuId: MenuId, itemId: Id) =
            local.loadLink(menuId, itemId) ?:
            if (itemId.value > 0) remote.getDetails(menuId.value, itemId.value)
            else
                loadLinks(menuId).firstOrNull() ?:
                throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND, "Can't found any message in list")

    override fun isMoreAvailable(): Flow<Boolean> = isMoreAvailable

    override suspend fun loadLinks(menuId: MenuId): List<LinkEntity> =
            remote.getLinks(
                    menuId = menuId.value,
                    page = 0,
                    lastItem = null
            )
                    .also {
                        // Set from the raw response before deleted items are filtered out, so a
                        // page made up only of deleted links can still report more.
                        isMoreAvailable.value = it.moreAvailable
                    }
                    .items
                    .filter {
                        it.statusString != ItemStatus.Deleted
                    }
                    .also {
                        local.saveReloadedMenu(menuId, it)
                    }

    override suspend fun loadLinksMore(menuId: MenuId, page: Int) {
        // Without a stored link there is no first page to follow, so nothing is loaded and the flag
        // stays unchanged. The page alone places the request: a modified_since anchor on top of it
        // would leave out links of the next page.
        local.loadLastItem(menuId) ?: return
        remote.getLinks(
                menuId = menuId.value,
                page = page,
                lastItem = null
        ).also {
            isMoreAvailable.value = it.moreAvailable
        }.items
                .filter {
                    it.statusString != ItemStatus.Deleted
                }.also {
                    local.saveLinks(
                            links = it
                    )
                }
    }

    /**
     * Opened is sticky: if the stored link is already opened, it stays opened, so stored true with
     * argument false still sends true. Read and favourite are sent as given.
     */
    override suspend fun updateFlags(menuId: MenuId, itemId: Id, flagOpened: Boolean, flagRead: Boolean, flagFavourite: Boolean) {
        val link = local.loadLink(menuId, itemId)
        val openFlag = link?.let {
            it.flagOpened || flagOpened
        } ?: flagOpened
        remote.updateItemFlags(
                menuId = menuId.value,
                itemId = itemId.value,
                opened = openFlag,
                markedAsRead = flagRead,
                markedAsFavourite = flagFavourite
        ).also {
            if (link != null) {
                local.updateLinkFlags(itemId, it)
            }
        }
    }

    /**
     * A null resolution from the remote becomes an empty string.
     */
    override suspend fun loadResolvedLink(menuId: MenuId, itemId: Id): String {
        return remote.resolveLink(menuId.value, itemId.value).orEmpty()
    }
}
