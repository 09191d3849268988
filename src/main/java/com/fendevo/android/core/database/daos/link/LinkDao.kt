/*
 * Reads link rows for a menu through the shared menu-item DAO base, which is keyed by the entity's
 * simple class name.
 */
package com.fendevo.android.core.database.daos.link

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import com.fendevo.android.core.database.daos.BaseMenuItemDao
import com.fendevo.android.core.database.models.link.LinkTable

@Dao
abstract class LinkDao(roomDatabase: RoomDatabase) :
    BaseMenuItemDao<LinkTable>(LinkTable::class.java.simpleName, roomDatabase) {

    /**
     * Returns the link with the highest primary id in the menu, or null when the menu has no
     * links.
     */
    @Query("SELECT * FROM ${LinkTable.TABLE_NAME} WHERE ${LinkTable.Companion.Fields.MENU_ID} = :menuId ORDER BY ${LinkTable.Companion.Fields.PRIMARY_ID} DESC LIMIT 1")
    abstract fun loadLastInMenu(menuId: Int): LinkTable?
}
