/*
 * Jackson body of a paged location list, read from the location-collection key, with unknown
 * fields ignored.
 */
package com.fendevo.android.core.data.location.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class LocationGetResponses:PagedJsonResponse(){
    @JsonProperty("location-collection")
    var results:List<LocationJson>? = null
}
