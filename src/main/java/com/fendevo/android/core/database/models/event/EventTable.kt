/*
 * Room entity for an event row linked to a menu through menuId. It holds dates, content, read and
 * favourite flags with their own change time, a status string and feedback settings. Its companion
 * exposes the table and column names for query strings.
 */
package com.fendevo.android.core.database.models.event

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseMenuIdTable
import java.util.Date

@Entity
data class EventTable(
        @PrimaryKey(autoGenerate = true) override val localId: Int = 0,
        override val id: Int,

        override val menuId: Int,

        val modified: Date,
        val published: Date,
        val date: Date,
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
        val feedbackCount: Int,
        val feedbackReadEnabled: Boolean,
        val feedbackWriteEnabled: Boolean
) : BaseMenuIdTable() {
    companion object {
        const val TABLE_NAME = "EventTable"

        object Fields {
            const val MENU_ID = "menuId"
            const val PRIMARY_ID = "localId"
            /**
             * INCOMING_CHART, TIME_START and TIME_END all name the date column, so queries built
             * from any of them test that one field.
             */
            const val INCOMING_CHART = "date"
            const val TIME_START = "date"
            const val TIME_END = "date"
            /**
             * Both status constants name the same status column.
             */
            const val STATUS_DELETED = "status"
            const val STATUS_EDITED = "status"
        }
    }
}
