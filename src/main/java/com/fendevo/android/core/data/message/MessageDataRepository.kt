/*
 * Caches menu messages locally and fetches them from the remote source. Reads are served from
 * local storage where it holds the item, while loads and flag or feedback updates go to the remote
 * and the results are written back locally. A full load replaces the menu's stored messages, and a
 * follow-up page is added to them; items with Deleted status are dropped in both cases. Paging
 * relies on the stored last item and on isMoreAvailableCache, which each load sets from the
 * response, so loadMoreMessagesForMenu does nothing until a first load has stored items.
 */
package com.fendevo.android.core.data.message

import androidx.lifecycle.LiveData
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.message.local.MessageLocalDataSource
import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.data.message.remote.MessageRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.message.MessageEntity
import com.fendevo.android.core.domain.message.MessageRepository
import com.fendevo.android.core.utils.replace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class MessageDataRepository(
    private val local: MessageLocalDataSource,
    private val remote: MessageRemoteDataSource
) : BaseDataRepository(), MessageRepository {

    /**
     * Starts false, so collectors see no further page until a load reports one; only the two load
     * methods write it.
     */
    private val isMoreAvailableCache = MutableStateFlow(false)

    override fun messagesForMenu(menuId: MenuId): LiveData<List<MessageEntity>> {
        return local.liveMessagesForMenu(menuId)
    }

    override suspend fun message(menuId: MenuId, itemId: Id): MessageEntity {
        val localItem = local.loadMessage(menuId, itemId)
        // Without a cached item and a valid item id, fall back to the first message of the menu
        return if (localItem == null && itemId.value <= 0) {
            // This fallback also replaces the menu's stored messages and resets the paging flag as
            // a side effect.
            val items = loadMessagesForMenu(menuId)
            items.firstOrNull() ?: throw IncrowdException(
                ErrorCodes.API_OBJECT_NOT_FOUND,
                "Can't found any message in list"
            )
        } else {
            // With a positive id and no cached copy, the item is fetched remotely and is not
            // stored here.
            localItem ?: remote.getItemDetails(menuId, itemId)
        }
    }

    override fun isMoreAvailable(): Flow<Boolean> = isMoreAvailableCache

    override suspend fun loadMessagesForMenu(menuId: MenuId, layoutExtra: String): List<MessageEntity> {
        return remote.getItemsForMenu(menuId).let {
            val items = processNewItems(it)
                .filter { item -> item.status != ItemStatus.Deleted }
            local.saveReloadedMenu(menuId, items)
            isMoreAvailableCache.value = it.moreAvailable
            items
        }
    }

    override suspend fun loadMoreMessagesForMenu(menuId: MenuId, layoutExtra: String) {
        // The stored last item is the cursor handed to the remote; when nothing is stored, no
        // request is made and the flag keeps its old value.
        val item = local.loadLastItem(menuId)
        if (item != null) {
            remote.getMoreItemsForMenu(menuId, item).let {
                // The copy is discarded, so the stored last item keeps moreAvailable; only the new
                // page's own last item is re-marked by processNewItems.
                item.copy(moreAvailable = false)
                val items = processNewItems(it)
                    .filter { item -> item.status != ItemStatus.Deleted }
                local.saveMessages(items)
                isMoreAvailableCache.value = it.moreAvailable
            }
        }
    }

    override suspend fun updateFlags(menuId: MenuId, itemId: Id, flagOpened: Boolean, flagRead: Boolean, flagFavourite: Boolean) {
        val oldItem = local.loadMessage(menuId, itemId)

        // Opened never goes back: if the stored copy is already opened, the request sends true
        // even when false is passed.
        val requestFlagOpened = if (oldItem?.flagOpened == true || flagOpened) true else false

        val newFlags = remote.updateItemFlags(
            menuId,
            itemId,
            requestFlagOpened,
            flagRead,
            flagFavourite
        )

        // The remote update runs even for uncached items, but only cached ones get their local
        // flags changed.
        oldItem?.apply {
            local.updateMessageFlags(itemId, newFlags)
        }
    }

    override suspend fun updateFeedbackCountForMessage(menuId: MenuId, itemId: Id): Int {
        // The remote's count overwrites the local one, so the cache follows the server value.
        val feedbackCount = remote.updateFeedbackCount(menuId, itemId)
        local.updateFeedbackCount(itemId, feedbackCount)

        return feedbackCount
    }

    // Marks the last item of the page when more items are available
    private fun processNewItems(response: PagedResponse<MessageEntity>): List<MessageEntity> {
        return if (response.moreAvailable) {
            // A page that reports more items must be non-empty, since last() throws on an empty
            // list; for ids 1, 2, 3, only item 3 is replaced by a copy flagged moreAvailable.
            val item = response.items.last()
            val markedAsLast = item.copy(moreAvailable = true)
            response.items.replace(markedAsLast) { it.id == item.id }
        } else {
            response.items
        }
    }
}
