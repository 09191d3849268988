/*
 * Base DAO for tables whose rows carry a menuId. It can delete one menu's rows, load them ordered
 * by localId, or expose them as LiveData. The LiveData reloads on any change to tableName, not
 * only on changes to rows of the requested menu.
 */
package com.fendevo.android.core.database.daos

import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.LiveData
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.fendevo.android.core.database.models.BaseMenuIdTable

abstract class BaseMenuItemDao<T : BaseMenuIdTable>(
    internal val tableName: String,
    internal val roomDatabase: RoomDatabase
) : BaseIdDao<T>(tableName) {
    fun deleteByMenuId(menuId: Int) {
        // The filtered DELETE runs through the inherited deleteAll executor. For menuId 4 the
        // statement is "DELETE FROM <table> WHERE menuId = 4".
        deleteAll(SimpleSQLiteQuery("DELETE FROM $tableName WHERE menuId = $menuId"))
    }

    protected abstract fun deleteByMenuId(query: SupportSQLiteQuery): Int

    open fun getEntitiesSync(menuId: Int): List<T> {
        // Rows of other menus are excluded, and a menuId with no rows yields no entities.
        return getEntitiesSync(SimpleSQLiteQuery("SELECT * FROM $tableName WHERE menuId = $menuId ORDER BY localId ASC"))
    }

    fun getEntities(menuId: Int): LiveData<List<T>> {
        return object : ComputableLiveData<List<T>>() {
            private var observer: InvalidationTracker.Observer? = null
            override fun compute(): List<T> {
                // Each getEntities call builds a new LiveData with its own observer. It captures
                // menuId, so every recompute reloads the same menu.
                if (observer == null) {
                    val owner = this
                    observer = object : InvalidationTracker.Observer(tableName) {
                        override fun onInvalidated(tables: MutableSet<String>) {
                            owner.invalidate()
                        }
                    }
                    //TODO: need to remove observer when no liveData objects have observers
                    roomDatabase.invalidationTracker.addWeakObserver(observer!!)
                }
                // This reuses the synchronous query, so the LiveData and direct callers see the
                // same filter and ordering.
                return getEntitiesSync(menuId)
            }
        }.liveData
    }
}
