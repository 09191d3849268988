package com.fendevo.android.core.data.user.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.api.responsemodels.FilesJson
import com.fendevo.android.core.data.common.remote.EntityJson

@JsonIgnoreProperties(ignoreUnknown = true)
class UserJson : EntityJson() {
    var alias: String? = null
    var username: String? = null
    @JsonProperty("last_important_change")
    var lastImportantChange: String? = null
    var permissions: List<String>? = null
    var locked: Boolean? = null
    @JsonProperty("profile_thumbnail")
    var profileThumbnail: FilesJson.ThumbnailJson? = null
    var extras: Map<String, String>? = null
}
