/*
 * Jackson body for one event's detail: the event sits in item, and unknown JSON keys are skipped.
 */
package com.fendevo.android.core.data.event.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class EventDetailGetResponse : PagedJsonResponse(){
    var item: EventJson? = null
}
