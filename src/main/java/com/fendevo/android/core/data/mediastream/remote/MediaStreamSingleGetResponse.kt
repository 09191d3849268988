/*
 * Jackson target for responses that carry one media item, used by the detail, post and like
 * endpoints; mediaItem stays null when absent.
 */
package com.fendevo.android.core.data.mediastream.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class MediaStreamSingleGetResponse : BaseResponse() {

    @JsonProperty("mediastream")
    var mediaItem: MediaItemJson? = null
}
