/*
 * Reads location rows for a menu through the shared menu-item DAO base, which is keyed by the
 * entity's simple class name.
 */
package com.fendevo.android.core.database.daos.location

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import com.fendevo.android.core.database.daos.BaseMenuItemDao
import com.fendevo.android.core.database.models.location.LocationTable

@Dao
abstract class LocationDao(roomDatabase: RoomDatabase) :
    BaseMenuItemDao<LocationTable>(LocationTable::class.java.simpleName, roomDatabase) {

    /**
     * Returns the location with the highest primary id in the menu, or null when it has none.
     */
    @Query("SELECT * FROM ${LocationTable.TABLE_NAME} WHERE ${LocationTable.Companion.Fields.MENU_ID} = :menuId ORDER BY ${LocationTable.Companion.Fields.PRIMARY_ID} DESC LIMIT 1")
    abstract fun loadLastInMenu(menuId: Int): LocationTable?
}
