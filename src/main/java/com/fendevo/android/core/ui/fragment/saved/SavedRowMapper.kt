/*
 * Turns a saved domain entity into the row model the saved list binds, copying every field
 * one-to-one in constructor order without changing any value.
 */
package com.fendevo.android.core.ui.fragment.saved

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.saved.SavedEntity

class SavedRowMapper: Mapper<SavedEntity, SavedRow> {
    override fun mapTo(from: SavedEntity): SavedRow {
        return SavedRow(
            from.id,
            from.menuId,
            from.isa,
            from.title,
            from.subtitle,
            from.parentTitle,
            from.thumbnailHash,
            from.modified,
            from.date,
            from.markedAsRead,
            from.wasPush,
            from.isFavourite
        )
    }
}
