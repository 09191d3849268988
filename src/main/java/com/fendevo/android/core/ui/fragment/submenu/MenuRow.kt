/*
 * Holds a serializable UI copy of a menu entity's fields, built field by field in fromEntity. It
 * adds helpers to look up a graphic by key, to pick the title to show, and to give the id as a
 * nullable Int.
 */
package com.fendevo.android.core.ui.fragment.submenu

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.menu.MenuEntity
import com.fendevo.android.core.model.MenuGraphic
import java.io.Serializable
import java.util.Date

data class MenuRow(
    val id: MenuId,
    val parentId: MenuId,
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
) : Serializable {

    /**
     * Returns null when no graphic is stored under the key.
     */
    fun getGraphic(key: String): MenuGraphic? = graphics[key]

    /**
     * Uses the short title only when titleLong is empty. For example, titleLong "" with title
     * "News" gives "News".
     */
    val displayTitle: String
        get() = if (titleLong.isEmpty()) title else titleLong

    // Raw id for Java callers, null when the id is unknown
    val javaId: Int?
        get() = if (id == MenuId.UNKNOWN) null else id.value

    companion object {
        /**
         * Arguments are positional and several share a type (Date, String), so a reordering
         * mistake would still compile; keep the order matching the constructor.
         */
        fun fromEntity(from: MenuEntity): MenuRow{
            return MenuRow(
                from.id,
                from.parentId,
                from.stringId,
                from.created,
                from.modified,
                from.lastReset,
                from.description,
                from.title,
                from.titleLong,
                from.isHidden,
                from.type,
                from.layout,
                from.weight,
                from.groupBy,
                from.graphics
            )
        }
    }
}
