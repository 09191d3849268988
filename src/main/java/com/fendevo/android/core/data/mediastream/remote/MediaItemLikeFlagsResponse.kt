/*
 * Holds one media item's like state as Jackson reads it; either field stays null when the JSON
 * omits it.
 */
package com.fendevo.android.core.data.mediastream.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal class MediaItemLikeFlagsResponse {

    @JsonProperty("did_like")
    var didLike: Boolean? = null

    var likes: Int? = null
}
