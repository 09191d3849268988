/*
 * Converts one menu JSON record into a MenuEntity, renaming some type and layout values and
 * filling defaults for missing fields. Graphic URIs are built with the whitelabel id from the
 * current session, so a session must exist whenever mapTo runs.
 */
package com.fendevo.android.core.data.menu.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.api.responsemodels.FilesJson
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.menu.MenuEntity
import com.fendevo.android.core.model.MenuGraphic
import java.util.Date
import java.util.Locale

class MenuRemoteResponseMapper : Mapper<MenuJson, MenuEntity> {
    override fun mapTo(from: MenuJson): MenuEntity {
        // Renaming happens before lowercasing and is case-sensitive: "calendar" becomes "event",
        // but "Calendar" falls through and ends up as "calendar"; null becomes empty.
        val type = when (from.type) {
            "contacts" -> "contact"
            "locations" -> "location"
            "calendar" -> "event"
            else -> from.type ?: ""
        }.lowercase(Locale.ROOT)

        // The three list and card layout values all map to "bar"; any other value passes through
        // unchanged, and null becomes empty.
        val layout = when (from.layout) {
            "list_bg_img", "list_img_bg", "custom.card" -> "bar"
            else -> from.layout ?: ""
        }

        // map the graphics right here
        val whitelabelId = LibraryApp.getCurrent().currentSession.whitelabelId
        // Each graphics entry becomes a MenuGraphic kept under the same uid key; null graphics
        // yield an empty map.
        val graphics = from.graphics
            ?.map { (uid, graphicJson: FilesJson.MenuGraphicJson) ->
                val graphic = MenuGraphic().apply {
                    update(
                        graphicJson.generateUri(whitelabelId, from.id),
                        graphicJson.hash,
                        graphicJson.mimeType,
                        graphicJson.filename,
                        from.id,
                        uid
                    )
                }
                uid to graphic
            }
            ?.toMap() ?: emptyMap()

        // Missing dates default to the epoch (Date(0L)), and a missing weight defaults to -1.
        return MenuEntity(
            id = MenuId.parse(from.id),
            parentId = MenuId.parse(from.parentId),
            stringId = from.stringId ?: "",
            created = from.created ?: Date(0L),
            modified = from.modified ?: Date(0L),
            lastReset = from.lastReset ?: Date(0L),
            description = from.description ?: "",
            title = from.displayName ?: "",
            titleLong = from.displayNameLong ?: "",
            isHidden = from.hidden ?: false,
            type = type,
            layout = layout,
            weight = from.weight ?: -1,
            groupBy = from.groupBy ?: "",
            graphics = graphics
        )
    }
}
