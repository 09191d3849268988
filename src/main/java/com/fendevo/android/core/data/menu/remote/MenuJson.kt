package com.fendevo.android.core.data.menu.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.api.responsemodels.FilesJson
import com.fendevo.android.core.data.common.remote.EntityJson
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
class MenuJson : EntityJson() {
    var type: String? = null
    var layout: String? = null
    /**
     * Graphics keyed by their uid.
     */
    var graphics: Map<String, FilesJson.MenuGraphicJson>? = null
    @JsonProperty("parent_id")
    var parentId: Int? = null
    @JsonProperty("string_id")
    var stringId: String? = null
    @JsonProperty("last_reset")
    var lastReset: Date? = null
    var description: String? = null
    @JsonProperty("display_name")
    var displayName: String? = null
    @JsonProperty("display_name_long")
    var displayNameLong: String? = null
    var hidden: Boolean? = null
    var weight: Int? = null
    @JsonProperty("group_by")
    var groupBy: String? = null
}
