/*
 * Response body that adds optional paging info, read from the hyphenated paging-info JSON key.
 */
package com.fendevo.android.core.data.common.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
open class PagedJsonResponse : BaseResponse() {

    @JsonProperty("paging-info")
    var pagingInfo: PagingInfoJson? = null

}
