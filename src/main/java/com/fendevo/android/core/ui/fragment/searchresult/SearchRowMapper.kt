/*
 * Converts a search entity into a row by copying every field one to one. The arguments are
 * positional, so swapping two fields of the same type, such as modified and date, would still
 * compile.
 */
package com.fendevo.android.core.ui.fragment.searchresult

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.search.SearchEntity

class SearchRowMapper: Mapper<SearchEntity, SearchRow> {
    override fun mapTo(from: SearchEntity): SearchRow =
        SearchRow(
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
            from.isFavourite,
            from.isInitiallyFav
        )
}
