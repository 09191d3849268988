/*
 * Room entity for a contact row linked to a menu through menuId. Its companion holds the table and
 * column names as constants for hand-written query strings.
 */
package com.fendevo.android.core.database.models.contact

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseMenuIdTable
import java.util.Date

@Entity
data class ContactTable(
        @PrimaryKey(autoGenerate = true) override val localId: Int = 0,

        override val id: Int,
        override val menuId: Int,

        val modified: Date,
        val deleted: Date,

        val alias: String,
        val username: String,
        val thumbnailHash: String,
        val extras: String
) : BaseMenuIdTable() {
    companion object {
        const val TABLE_NAME = "ContactTable"

        object Fields {
            const val MENU_ID = "menuId"
            const val PRIMARY_ID = "localId"
        }
    }
}
