/*
 * Reads message rows for a menu through the shared menu-item DAO base, which is keyed by the
 * entity's simple class name.
 */
package com.fendevo.android.core.database.daos.message

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import com.fendevo.android.core.database.daos.BaseMenuItemDao
import com.fendevo.android.core.database.models.message.MessageTable

@Dao
abstract class MessageDao(roomDatabase: RoomDatabase) :
    BaseMenuItemDao<MessageTable>(MessageTable::class.java.simpleName, roomDatabase) {

    /**
     * Returns the message with the highest primary id in the menu, or null when the menu has none.
     */
    @Query("SELECT * FROM ${MessageTable.TABLE_NAME} WHERE ${MessageTable.Companion.Fields.MENU_ID} = :menuId ORDER BY ${MessageTable.Companion.Fields.PRIMARY_ID} DESC LIMIT 1")
    abstract fun loadLastInMenu(menuId: Int) : MessageTable?
}
