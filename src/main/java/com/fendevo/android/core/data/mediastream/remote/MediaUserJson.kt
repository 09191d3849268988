package com.fendevo.android.core.data.mediastream.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class MediaUserJson {
    @JsonProperty("user_id")
    var userId: Int? = null
    var alias: String? = null
    var username: String? = null
}
