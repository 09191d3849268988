/*
 * Jackson target for a batch like sync: a map from string keys to like flags, read from the like
 * collection.
 */
package com.fendevo.android.core.data.mediastream.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
internal class MediaStreamLikesSyncGetResponse : BaseResponse() {

    @JsonProperty("like-collection")
    var results: Map<String, MediaItemLikeFlagsResponse>? = null
}
