/*
 * Converts one raw saved item from the API into a SavedEntity. Plural menu types become singular
 * names, missing text fields become empty strings, missing dates become the epoch and missing
 * flags become false.
 */
package com.fendevo.android.core.data.saved.remote

import com.fendevo.android.core.api.responsemodels.FilesJson
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.saved.SavedEntity
import java.util.Date

internal class SavedRemoteResponseMapper : Mapper<SavedJson, SavedEntity> {

    /**
     * Any isa outside the three plural cases passes through unchanged, and a null isa becomes
     * "item".
     */
    override fun mapTo(from: SavedJson): SavedEntity {
        // Plural menu types map to their singular entity type
        val isa = when (val isa = from.isa) {
            "calendar" -> "event"
            "contacts" -> "contact"
            "locations" -> "location"
            else -> isa ?: "item"
        }

        return SavedEntity(
            id = Id.parse(from.id),
            menuId = MenuId.parse(from.menuId),
            isa = isa,
            title = from.title ?: "",
            subtitle = from.subtitle ?: "",
            parentTitle = from.parentTitle ?: "",
            thumbnailHash = from.thumbnail?.generateUri() ?: "",
            modified = from.modified ?: Date(0),
            date = from.date ?: Date(0),
            false,
            wasPush = from.push ?: false,
            isFavourite = from.isFavourite ?: false,
        )
    }
}
