package com.fendevo.android.core.ui.fragment.unread

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.search.SearchEntity
import com.fendevo.android.core.ui.fragment.searchresult.SearchRow
import com.fendevo.android.core.ui.fragment.searchresult.SearchRowMapper

/**
 * An unread entry shows as a search result, but without the bookmark: the unread list has no
 * favourite toggle.
 */
class UnreadRowMapper : Mapper<SearchEntity, SearchRow> {
    private val searchRowMapper = SearchRowMapper()

    override fun mapTo(from: SearchEntity): SearchRow = searchRowMapper.mapTo(from).copy(isInitiallyFav = false)
}
