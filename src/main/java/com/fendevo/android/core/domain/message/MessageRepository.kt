/*
 * Declares message operations scoped to a menu. Suspending calls load, page, fetch or update
 * messages, while LiveData and Flow members expose observable results.
 */
package com.fendevo.android.core.domain.message

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import kotlinx.coroutines.flow.Flow

interface MessageRepository : BaseRepository {
    fun isMoreAvailable(): Flow<Boolean>

    /**
     * layoutExtra defaults to "default" here but has no default in loadMoreMessagesForMenu, so
     * paging calls must pass it explicitly.
     */
    suspend fun loadMessagesForMenu(
        menuId: MenuId,
        layoutExtra: String = "default"
    ): List<MessageEntity>

    /**
     * Returns nothing, unlike loadMessagesForMenu, so no list is handed back to the caller.
     */
    suspend fun loadMoreMessagesForMenu(
        menuId: MenuId,
        layoutExtra: String
    )

    fun messagesForMenu(menuId: MenuId): LiveData<List<MessageEntity>>

    suspend fun message(menuId: MenuId, itemId: Id): MessageEntity

    /**
     * All three flags are required on every call, so callers supply values even for flags they are
     * not changing.
     */
    suspend fun updateFlags(menuId: MenuId, itemId: Id, flagOpened: Boolean, flagRead: Boolean, flagFavourite: Boolean)

    // Returns the new feedback count for message
    suspend fun updateFeedbackCountForMessage(menuId: MenuId, itemId: Id): Int
}
