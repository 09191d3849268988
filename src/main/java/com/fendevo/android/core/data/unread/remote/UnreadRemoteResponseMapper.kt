package com.fendevo.android.core.data.unread.remote

import com.fendevo.android.core.data.search.remote.SearchJson
import com.fendevo.android.core.data.search.remote.SearchRemoteResponseMapper
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.search.SearchEntity

/**
 * An unread entry is a search result, so it maps the same way.
 */
class UnreadRemoteResponseMapper : Mapper<SearchJson, SearchEntity> by SearchRemoteResponseMapper()
