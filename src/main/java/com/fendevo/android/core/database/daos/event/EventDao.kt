/*
 * Queries event rows belonging to a menu, adding filters on end time, an incoming chart value and
 * status fields. The same filtered query comes in two forms: an observable LiveData one and a
 * blocking list one.
 */
package com.fendevo.android.core.database.daos.event

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import com.fendevo.android.core.database.daos.BaseMenuItemDao
import com.fendevo.android.core.database.models.event.EventTable
import java.util.Date

@Dao
abstract class EventDao(roomDatabase: RoomDatabase) :
    BaseMenuItemDao<EventTable>(EventTable::class.java.simpleName, roomDatabase) {

    /**
     * Keeps a row when its incoming chart is null or 0, or its end time is after dateMonthAgo, and
     * when either status column equals statusDeleted. Example: chart 5 with an end before
     * dateMonthAgo is dropped, while chart 0 passes whatever its end time. Rows come back in
     * ascending start-time order.
     */
    @Query(
        "SELECT * FROM ${EventTable.TABLE_NAME} WHERE ${EventTable.Companion.Fields.MENU_ID} = :menuId AND (((${EventTable.Companion.Fields.INCOMING_CHART} IS null) OR (${EventTable.Companion.Fields.INCOMING_CHART} = 0)) OR (${EventTable.Companion.Fields.TIME_END} > :dateMonthAgo)) AND ((${EventTable.Companion.Fields.STATUS_DELETED} = :statusDeleted) OR (${EventTable.Companion.Fields.STATUS_EDITED} = :statusDeleted)) " +
                "ORDER BY ${EventTable.Companion.Fields.TIME_START} ASC"
    )
    /**
     * Room re-runs this query and emits a new list when the table changes; the SQL must stay
     * identical to getEntitiesFilteredSync.
     */
    abstract fun getEntitiesFiltered(
        menuId: Int,
        dateMonthAgo: Date,
        statusDeleted: String
    ): LiveData<List<EventTable>>

    @Query(
        "SELECT * FROM ${EventTable.TABLE_NAME} WHERE ${EventTable.Companion.Fields.MENU_ID} = :menuId ORDER BY ${EventTable.Companion.Fields.PRIMARY_ID} DESC LIMIT 1"
    )
    /**
     * Returns the event with the highest primary id in the menu, or null.
     */
    abstract fun loadLastInMenu(menuId: Int): EventTable?

    @Query(
        "SELECT * FROM ${EventTable.TABLE_NAME} WHERE ${EventTable.Companion.Fields.MENU_ID} = :menuId AND ((${EventTable.Companion.Fields.TIME_END} > :dateMonthAgo)) ORDER BY ${EventTable.Companion.Fields.PRIMARY_ID} DESC LIMIT 1"
    )
    /**
     * Only the end-time test applies here, not the chart or status filters; a null end time never
     * compares greater, so such rows are skipped.
     */
    abstract fun loadItemReverseFiltered(menuId: Int, dateMonthAgo: Date): EventTable?

    @Query(
        "SELECT * FROM ${EventTable.TABLE_NAME} WHERE ${EventTable.Companion.Fields.MENU_ID} = :menuId AND (((${EventTable.Companion.Fields.INCOMING_CHART} IS null) OR (${EventTable.Companion.Fields.INCOMING_CHART} = 0)) OR (${EventTable.Companion.Fields.TIME_END} > :dateMonthAgo)) AND ((${EventTable.Companion.Fields.STATUS_DELETED} = :statusDeleted) OR (${EventTable.Companion.Fields.STATUS_EDITED} = :statusDeleted)) " +
                "ORDER BY ${EventTable.Companion.Fields.TIME_START} ASC"
    )
    /**
     * Blocking twin of getEntitiesFiltered with the same SQL, so it must not run on the main
     * thread.
     */
    abstract fun getEntitiesFilteredSync(
        menuId: Int,
        dateMonthAgo: Date,
        statusDeleted: String
    ): List<EventTable>
}
