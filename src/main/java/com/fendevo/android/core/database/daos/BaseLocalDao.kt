/*
 * Base DAO for local-id tables that returns all rows ordered by localId, either directly or as
 * LiveData. The LiveData recomputes whenever Room reports a change to tableName. It registers an
 * invalidation observer on roomDatabase lazily, then calls getEntitiesSync again on each refresh.
 */
package com.fendevo.android.core.database.daos

import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.LiveData
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.fendevo.android.core.database.models.BaseLocalIdTable

abstract class BaseLocalDao<T : BaseLocalIdTable>(internal val tableName: String, internal val roomDatabase: RoomDatabase) : BaseIdDao<T>(tableName) {
    open fun getEntitiesSync(): List<T> {
        return getEntitiesSync(SimpleSQLiteQuery("SELECT * FROM $tableName ORDER BY localId ASC"))
    }

    fun getEntities(): LiveData<List<T>> {
        return object : ComputableLiveData<List<T>>() {
            /**
             * The observer is held strongly here because the tracker keeps only a weak reference,
             * so it lives as long as this LiveData's backing object.
             */
            private var observer: InvalidationTracker.Observer? = null
            override fun compute(): List<T> {
                // The observer is registered only on the first compute, so later recomputations do
                // not add further observers.
                if (observer == null) {
                    val owner = this
                    observer = object : InvalidationTracker.Observer(tableName) {
                        override fun onInvalidated(tables: MutableSet<String>) {
                            // invalidate() makes ComputableLiveData run compute again and reload
                            // the list.
                            owner.invalidate()
                        }
                    }
                    //TODO: need to remove observer when no liveData objects have observers
                    roomDatabase.invalidationTracker.addWeakObserver(observer!!)
                }
                return getEntitiesSync()
            }
        }.liveData
    }
}
