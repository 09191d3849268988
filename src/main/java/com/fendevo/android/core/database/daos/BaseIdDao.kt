/*
 * Adds lookup by the id column: getSingle(7) runs "SELECT * FROM <table> WHERE id = 7" and returns
 * null when no row matches.
 */
package com.fendevo.android.core.database.daos

import androidx.sqlite.db.SimpleSQLiteQuery
import com.fendevo.android.core.database.models.BaseIdTable

abstract class BaseIdDao<T : BaseIdTable>(private val tableName: String) :
    BaseDao<T>(tableName) {
    open fun getSingle(id: Int) = getSingle(SimpleSQLiteQuery("SELECT * FROM $tableName WHERE id = $id"))
}
