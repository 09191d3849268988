package com.fendevo.android.core.data.search.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.api.responsemodels.FilesJson
import java.util.Date

/**
 * One row of the whitelabel search endpoint.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SearchJson {
    var id: Int? = null
    @JsonProperty("menu_id")
    var menuId: Int? = null
    var isa: String? = null
    var title: String? = null
    var subtitle: String? = null
    @JsonProperty("parent_title")
    var parentTitle: String? = null
    var thumbnail: FilesJson.ThumbnailJson? = null
    var modified: Date? = null
    var date: Date? = null
    var push: Boolean? = null
    @JsonProperty("is_favourite")
    var isFavourite: Boolean? = null
}
