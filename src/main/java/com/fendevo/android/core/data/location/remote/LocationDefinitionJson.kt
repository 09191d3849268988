package com.fendevo.android.core.data.location.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.EntityJson

@JsonIgnoreProperties(ignoreUnknown = true)
class LocationDefinitionJson : EntityJson() {
    var key: String? = null
    @JsonProperty("display_name")
    var displayName: String? = null
    var options: String? = null
    var type: String? = null
    var weight: Int? = null
}
