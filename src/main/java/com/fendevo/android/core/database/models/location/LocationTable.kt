/*
 * Room entity for one location row tied to a menu through menuId, keyed like LinkTable.
 */
package com.fendevo.android.core.database.models.location

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseMenuIdTable
import java.util.Date

@Entity
data class LocationTable(
    @PrimaryKey(autoGenerate = true) override val localId: Int = 0,
    override val id: Int,
    override val menuId: Int,
    val modified: Date,
    val deleted: Date,
    val displayName: String,
    val extras: String
): BaseMenuIdTable() {
    companion object {
        /**
         * Equals the class name, which Room uses as the table name by default.
         */
        const val TABLE_NAME = "LocationTable"

        object Fields {
            const val MENU_ID = "menuId"
            const val PRIMARY_ID = "localId"
        }
    }
}
