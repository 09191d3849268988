/*
 * Converts one decoded search JSON record into a domain SearchEntity, giving each missing text,
 * date or flag field a fixed default.
 */
package com.fendevo.android.core.data.search.remote

import com.fendevo.android.core.api.responsemodels.FilesJson
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.search.SearchEntity
import java.util.Date

class SearchRemoteResponseMapper : Mapper<SearchJson, SearchEntity> {
    /**
     * An isa of "contacts" becomes "contact", null becomes "item", and unlisted values pass
     * through; missing dates become the epoch, missing booleans false and missing text empty,
     * markedAsRead always starts false, and isInitiallyFav takes the same value as isFavourite.
     */
    override fun mapTo(from: SearchJson): SearchEntity = SearchEntity(
        id = Id.parse(from.id),
        menuId = MenuId.parse(from.menuId),
        // Plural API model names are mapped to singular item types
        isa = when (from.isa) {
            "contacts" -> "contact"
            "calendar" -> "event"
            "locations" -> "location"
            else -> from.isa ?: "item"
        },
        title = from.title.orEmpty(),
        subtitle = from.subtitle.orEmpty(),
        parentTitle = from.parentTitle.orEmpty(),
        thumbnailHash = from.thumbnail?.generateUri().orEmpty(),
        modified = from.modified ?: Date(0L),
        date = from.date ?: Date(0L),
        markedAsRead = false,
        wasPush = from.push ?: false,
        isFavourite = from.isFavourite ?: false,
        isInitiallyFav = from.isFavourite ?: false
    )

}
