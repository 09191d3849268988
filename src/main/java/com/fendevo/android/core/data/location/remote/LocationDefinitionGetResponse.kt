/*
 * Jackson response body for the paged list of location definitions. Unknown fields are ignored,
 * and the list stays null when its key is absent.
 */
package com.fendevo.android.core.data.location.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class LocationDefinitionGetResponse : PagedJsonResponse() {
    @JsonProperty("location-extras-definition-collection")
    var definitions:List<LocationDefinitionJson>? = null
}
