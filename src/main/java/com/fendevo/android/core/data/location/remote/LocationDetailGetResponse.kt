/*
 * Jackson body of a single location response; location is null if the response lacks it.
 */
package com.fendevo.android.core.data.location.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class LocationDetailGetResponse : PagedJsonResponse(){
    var location:LocationJson? = null
}
