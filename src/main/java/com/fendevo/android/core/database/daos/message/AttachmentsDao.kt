/*
 * Stores attachment rows grouped by attachmentId, with suspend calls for reading, writing and
 * deleting them. replaceAttachments combines the bulk delete and the bulk insert into one atomic
 * swap.
 */
package com.fendevo.android.core.database.daos.message

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fendevo.android.core.database.models.message.AttachmentsTable

@Dao
interface AttachmentsDao {

    /**
     * Returns every row whose attachmentId matches; the list is empty when none match.
     */
    @Query("SELECT * FROM AttachmentsTable WHERE attachmentId = :id")
    suspend fun loadForItem(id: Int): List<AttachmentsTable>

    /**
     * With REPLACE, a row that conflicts on a key replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<AttachmentsTable>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: AttachmentsTable)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: AttachmentsTable)

    @Delete
    suspend fun delete(item: AttachmentsTable)

    @Query("SELECT * FROM AttachmentsTable")
    suspend fun getAll(): List<AttachmentsTable>

    /**
     * Removes all rows with this attachmentId; an id with no rows changes nothing.
     */
    @Query("DELETE FROM AttachmentsTable WHERE attachmentId=:id")
    suspend fun nukeById(id: Int)

    @Query("DELETE FROM AttachmentsTable")
    suspend fun nukeAll()

    /**
     * Runs in a single transaction, so a failed insert rolls back the delete. An empty list simply
     * clears the id's rows.
     */
    @Transaction
    suspend fun replaceAttachments(id: Int, list: List<AttachmentsTable>) {
        // Deleting first keeps any new rows that share this attachmentId from being removed.
        nukeById(id)
        insertAll(list)
    }
}
