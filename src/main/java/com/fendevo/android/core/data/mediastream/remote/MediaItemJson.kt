package com.fendevo.android.core.data.mediastream.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.EntityJson

@JsonIgnoreProperties(ignoreUnknown = true)
class MediaItemJson : EntityJson() {
    @JsonProperty("menu_id")
    var menuId: Int? = null
    var message: String? = null
    var likes: Int? = null
    @JsonProperty("did_like")
    var didLike: Boolean? = null
    var user: MediaUserJson? = null
    var media: List<MediaJson>? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class MediaJson {
        @JsonProperty("mime_type")
        var mimeType: String? = null
        var link: String? = null
        var type: Int? = null
    }
}
