/*
 * Stores one message as a Room row keyed by a generated local id, alongside the server id and the
 * menu it belongs to.
 */
package com.fendevo.android.core.database.models.message

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseMenuIdTable
import java.util.Date

/**
 * Without a tableName argument Room names the table after the class, which matches TABLE_NAME
 * below; leaving localId at 0 on insert lets Room assign it.
 */
@Entity
data class MessageTable(
    @PrimaryKey(autoGenerate = true) override val localId: Int = 0,

    override val id: Int,
    override val menuId: Int,

    val modified: Date,

    val published: Date,

    val title: String,
    val author: String,
    val content: String,

    val moreAvailable: Boolean,
    val wasPush: Boolean,

    val flagOpened: Boolean,
    val flagRead: Boolean,
    val flagFavourite: Boolean,

    val flagModified: Date,
    val status: String,

    val thumbnailHash: String,
    val featureHash: String,

    val feedbackCount: Int,
    val feedbackReadEnabled: Boolean,
    val feedbackWriteEnabled: Boolean,

    val isPinned: Boolean
) : BaseMenuIdTable() {
    companion object {
        const val TABLE_NAME = "MessageTable"

        /**
         * These strings must equal the property names, because Room uses property names as column
         * names when no ColumnInfo is given.
         */
        object Fields {
            const val MENU_ID = "menuId"
            const val PRIMARY_ID = "localId"
        }
    }
}
