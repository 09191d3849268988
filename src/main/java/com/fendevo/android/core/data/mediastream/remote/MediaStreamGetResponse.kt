/*
 * Jackson target for one page of media items, holding the item list and a flag telling whether
 * more items exist past this page.
 */
package com.fendevo.android.core.data.mediastream.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
internal class MediaStreamGetResponse : BaseResponse() {

    @JsonProperty("more-available")
    var isMoreAvailable: Boolean? = null

    @JsonProperty("mediastream-collection")
    var results: List<MediaItemJson>? = null
}
