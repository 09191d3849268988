/*
 * Declares the local store for messages grouped by menu: an observable list per menu, suspend
 * lookups and updates by item id, bulk saves, a per-menu replace and a full wipe.
 */
package com.fendevo.android.core.data.message.local

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.message.MessageEntity

interface MessageLocalDataSource {

    fun liveMessagesForMenu(menuId: MenuId): LiveData<List<MessageEntity>>
    suspend fun loadLastItem(menuId: MenuId): MessageEntity?
    suspend fun loadMessage(menuId: MenuId, itemId: Id): MessageEntity?
    suspend fun updateMessageFlags(itemId: Id, itemFlags: ItemFlags)
    suspend fun updateFeedbackCount(itemId: Id, count: Int)
    suspend fun saveMessages(list: List<MessageEntity>)
    /**
     * Replaces whatever is stored for the menu with the given list.
     */
    suspend fun saveReloadedMenu(menuId: MenuId, list: List<MessageEntity>)
    suspend fun cleanAll()
}
