/*
 * Jackson-bound page of saved results, adding the "result-collection" list to the paging data from
 * PagedJsonResponse.
 */
package com.fendevo.android.core.data.saved.remote

import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

internal class SavedGetResponse : PagedJsonResponse() {

    @JsonProperty("result-collection")
    var results: List<SavedJson>? = null
}
