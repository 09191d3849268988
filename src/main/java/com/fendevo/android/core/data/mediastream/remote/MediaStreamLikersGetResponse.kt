/*
 * Jackson target for the users who liked an item; unknown JSON fields are skipped, and a missing
 * collection leaves results null.
 */
package com.fendevo.android.core.data.mediastream.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
internal class MediaStreamLikersGetResponse: BaseResponse() {

    @JsonProperty("user-collection")
    var results: List<MediaUserJson>? = null
}
