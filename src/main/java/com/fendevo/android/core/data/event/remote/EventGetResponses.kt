/*
 * Jackson body for a page of events, whose list arrives under the hyphenated key item-collection
 * and stays null when that key is absent.
 */
package com.fendevo.android.core.data.event.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class EventGetResponses : PagedJsonResponse(){

    @field:JsonProperty("item-collection")
    var results: MutableList<EventJson>? = null
}
