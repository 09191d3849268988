/*
 * Looks up colour arrays by string id, with the remaining operations taken from the generic DAO
 * base.
 */
package com.fendevo.android.core.database.daos.styling

import androidx.room.Dao
import androidx.room.Query
import com.fendevo.android.core.database.daos.BaseDao
import com.fendevo.android.core.database.models.styling.ColorArray

@Dao
abstract class ColorArrayDao : BaseDao<ColorArray>(ColorArray::class.java.simpleName) {

    /**
     * LIMIT 1 gives a single row even if ids repeat, and null when no row matches.
     */
    @Query("SELECT * FROM ${ColorArray.TABLE_NAME} WHERE ${ColorArray.Companion.Fields.STRING_ID} = :id LIMIT 1")
    abstract suspend fun loadSingle(id: String): ColorArray?
}
