package com.fendevo.android.core.database.models.menu

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseLocalIdTable
import com.fendevo.android.core.model.MenuGraphic
import java.util.Date

@Entity
data class MenuTable(
        @PrimaryKey(autoGenerate = true) override val localId: Int = 0,
        override val id: Int,
        val parentId: Int,
        val stringId: String,
        val created: Date,
        val modified: Date,
        val lastReset: Date,
        val description: String,
        val title: String,
        val titleLong: String,
        val isHidden: Boolean,
        val type: String,
        val layout: String,
        val weight: Int,
        val groupBy: String,
        val graphics: Map<String, MenuGraphic>
) : BaseLocalIdTable() {
    /**
     * Each value must match a property name, since Room names columns after properties unless told
     * otherwise.
     */
    companion object {
        const val TABLE_NAME = "MenuTable"

        object Fields {
            const val STRING_ID = "stringId"
            const val CHART_ID = "parentId"
            const val OBJECT_TYPE = "type"
        }
    }
}
