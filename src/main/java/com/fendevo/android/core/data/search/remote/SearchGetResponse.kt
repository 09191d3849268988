/*
 * Holds one page of search results decoded from JSON, with paging data inherited from
 * PagedJsonResponse; unknown JSON fields are ignored.
 */
package com.fendevo.android.core.data.search.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class SearchGetResponse : PagedJsonResponse() {
    @JsonProperty("result-collection")
    var results: List<SearchJson>? = null
}
