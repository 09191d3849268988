/*
 * Response envelope for a list of messages, holding one page of results and whether more pages
 * exist.
 */
package com.fendevo.android.core.data.message.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class MessageGetResponse: PagedJsonResponse() {
    /**
     * Hyphenated JSON keys need explicit names here, and either property stays null when the
     * server omits its key.
     */
    @JsonProperty("more-available")
    var isMoreAvailable: Boolean? = null
    @JsonProperty("message-collection")
    var results: List<MessageJson>? = null
}
