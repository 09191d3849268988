/*
 * Loads style rows by string id and counts every stored style, with the remaining operations taken
 * from the generic DAO base.
 */
package com.fendevo.android.core.database.daos.styling

import androidx.room.Dao
import androidx.room.Query
import com.fendevo.android.core.database.daos.BaseDao
import com.fendevo.android.core.database.models.styling.Style

@Dao
abstract class StyleDao : BaseDao<Style>(Style::class.java.simpleName) {

    /**
     * LIMIT 1 returns a single style even if string ids repeat, and null when none match.
     */
    @Query("SELECT * FROM ${Style.TABLE_NAME} WHERE ${Style.Companion.Fields.STRING_ID} = :id LIMIT 1")
    abstract suspend fun loadSingle(id: String): Style?

    @Query("SELECT count(*) FROM ${Style.TABLE_NAME}")
    abstract suspend fun getCount(): Int
}
