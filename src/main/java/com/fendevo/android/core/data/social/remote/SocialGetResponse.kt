/*
 * Jackson model for a paged list of social items, read from the social-collection key along with a
 * more-available flag; unknown keys are ignored.
 */
package com.fendevo.android.core.data.social.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class SocialGetResponse : PagedJsonResponse() {

    @JsonProperty("social-collection")
    var results: List<SocialItemJson>? = null

    @JsonProperty("more-available")
    var isMoreAvailable: Boolean? = null
}
