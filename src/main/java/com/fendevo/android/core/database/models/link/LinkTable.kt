package com.fendevo.android.core.database.models.link

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseMenuIdTable
import java.util.Date

/**
 * localId defaults to 0, so a row built from id and menuId alone has no local key yet. Data class
 * equality also compares localId, so the same link before and after storage is unequal.
 */
@Entity
data class LinkTable(
    @PrimaryKey(autoGenerate = true) override val localId: Int = 0,
    override val id: Int,
    override val menuId: Int,
    val publish: Date,
    val modified: Date,
    val status: Int,
    val statusString: String,
    val url: String,
    val isResolvable: Boolean,
    val weight: Int,
    val title: String,
    val target: String,
    val flagOpened: Boolean,
    val flagRead: Boolean,
    val flagFavourite: Boolean,
    val flagModified: Date
): BaseMenuIdTable() {
    companion object {
        const val TABLE_NAME = "LinkTable"

        object Fields {
            const val MENU_ID = "menuId"
            const val PRIMARY_ID = "localId"
        }
    }
}
