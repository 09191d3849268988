/*
 * Looks up colour rows by string id on top of the generic DAO base.
 */
package com.fendevo.android.core.database.daos.styling

import androidx.room.Dao
import androidx.room.Query
import com.fendevo.android.core.database.daos.BaseDao
import com.fendevo.android.core.database.models.styling.Color

@Dao
abstract class ColorDao : BaseDao<Color>(Color::class.java.simpleName) {

    /**
     * LIMIT 1 returns a single match, or null when the id is absent.
     */
    @Query("SELECT * FROM ${Color.TABLE_NAME} WHERE ${Color.Companion.Fields.STRING_ID} = :id LIMIT 1")
    abstract suspend fun loadSingle(id: String): Color?
}
