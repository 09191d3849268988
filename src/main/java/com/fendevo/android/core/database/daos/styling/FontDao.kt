/*
 * Looks up font rows by string id on top of the generic DAO base.
 */
package com.fendevo.android.core.database.daos.styling

import androidx.room.Dao
import androidx.room.Query
import com.fendevo.android.core.database.daos.BaseDao
import com.fendevo.android.core.database.models.styling.Font

@Dao
abstract class FontDao : BaseDao<Font>(Font::class.java.simpleName) {

    /**
     * LIMIT 1 returns a single match, or null when the id is absent.
     */
    @Query("SELECT * FROM ${Font.TABLE_NAME} WHERE ${Font.Companion.Fields.STRING_ID} = :id LIMIT 1")
    abstract suspend fun loadSingle(id: String): Font?
}
