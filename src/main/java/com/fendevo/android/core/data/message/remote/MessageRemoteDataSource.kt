/*
 * Suspending contract for reading a menu's messages in pages, loading one message in full, and
 * reading or changing per-item flags and feedback counts.
 */
package com.fendevo.android.core.data.message.remote

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.message.MessageEntity
import java.util.Date

interface MessageRemoteDataSource {
    suspend fun getItemsForMenu(menuId: MenuId): PagedResponse<MessageEntity>
    /**
     * Takes the last entity already held as the anchor for the next page.
     */
    suspend fun getMoreItemsForMenu(menuId: MenuId, lastItem: MessageEntity): PagedResponse<MessageEntity>
    suspend fun getItemDetails(menuId: MenuId, itemId: Id): MessageEntity
    /**
     * Each flag defaults to null, so a caller can pass only some of them, and the call returns an
     * ItemFlags.
     */
    suspend fun updateItemFlags(
        menuId: MenuId, itemId: Id,
        opened: Boolean? = null,
        markedAsRead: Boolean? = null,
        markedAsFavourite: Boolean? = null): ItemFlags
    suspend fun updateFeedbackCount(menuId: MenuId, itemId: Id): Int
    /**
     * Returns a list of flags, filtered by the modifiedSince date.
     */
    suspend fun syncItemFlags(menuId: MenuId, modifiedSince: Date): List<ItemFlags>
}
