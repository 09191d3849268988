package com.fendevo.android.core.database.daos.menu

import androidx.room.Dao
import androidx.room.Query
import com.fendevo.android.core.database.daos.BaseIdDao
import com.fendevo.android.core.database.models.menu.MenuTable

/**
 * Room DAO for menus, keyed both by id and by string id.
 */
@Dao
abstract class MenuDao : BaseIdDao<MenuTable>(MenuTable::class.java.simpleName) {

    /**
     * First match only; null if no menu has this string id.
     */
    @Query("SELECT * FROM ${MenuTable.TABLE_NAME} WHERE ${MenuTable.Companion.Fields.STRING_ID} = :stringId LIMIT 1")
    abstract fun getSingle(stringId: String): MenuTable?

    @Query("SELECT * FROM ${MenuTable.TABLE_NAME} WHERE ${MenuTable.Companion.Fields.STRING_ID} = :stringId AND ${MenuTable.Companion.Fields.OBJECT_TYPE} != 'symlink' LIMIT 1")
    /**
     * Matches the row with the given string id that is not itself a symlink, so a symlink resolves
     * to its target; LIMIT 1 returns a single row or null.
     */
    abstract fun resolveSymlink(stringId: String): MenuTable?

    @Query("SELECT * FROM ${MenuTable.TABLE_NAME} WHERE ${MenuTable.Companion.Fields.CHART_ID} = :menuId")
    abstract fun getSubMenus(menuId: Int): List<MenuTable>

    /**
     * No ORDER BY, so row order is whatever SQLite returns despite the name.
     */
    @Query("SELECT * FROM ${MenuTable.TABLE_NAME}")
    abstract fun getAllSorted(): List<MenuTable>
}
