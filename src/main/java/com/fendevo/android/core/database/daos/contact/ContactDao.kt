/*
 * Looks up contact rows for a menu on top of the shared menu-item DAO base, which is given the
 * entity's simple class name and the database.
 */
package com.fendevo.android.core.database.daos.contact

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import com.fendevo.android.core.database.daos.BaseMenuItemDao
import com.fendevo.android.core.database.models.contact.ContactTable

@Dao
abstract class ContactDao(roomDatabase: RoomDatabase) :
    BaseMenuItemDao<ContactTable>(ContactTable::class.java.simpleName, roomDatabase) {

    /**
     * Picks the contact with the highest primary id within the menu, or null when the menu has
     * none.
     */
    @Query("SELECT * FROM ${ContactTable.TABLE_NAME} WHERE ${ContactTable.Companion.Fields.MENU_ID} = :menuId ORDER BY ${ContactTable.Companion.Fields.PRIMARY_ID} DESC LIMIT 1")
    abstract fun loadLastInMenu(menuId: Int): ContactTable?
}
