/*
 * Generic DAO base: subclasses supply insert, update, delete and raw-query executors, and the
 * public helpers build whole-table SQL from tableName and route it through those executors.
 */
package com.fendevo.android.core.database.daos

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

abstract class BaseDao<T>(private val tableName: String) {
    abstract fun insert(entity: T)
    abstract fun insert(entities: List<T>)
    abstract fun update(entity: T)
    abstract fun update(entities: List<T>)
    abstract fun delete(entity: T)
    abstract fun delete(entities: List<T>)
    protected abstract fun deleteAll(query: SupportSQLiteQuery): Int
    protected abstract fun getAll(query: SupportSQLiteQuery): List<T>
    protected abstract fun getSingle(query: SupportSQLiteQuery): T?
    protected abstract fun getEntitiesSync(query: SupportSQLiteQuery): List<T>

    /**
     * tableName is inserted into the SQL unchanged, so it must exactly match the entity's table
     * name.
     */
    fun deleteAll() {
        deleteAll(SimpleSQLiteQuery("DELETE FROM $tableName"))
    }

    fun getAll(): List<T> {
        return getAll(SimpleSQLiteQuery("SELECT * FROM $tableName"))
    }
}
