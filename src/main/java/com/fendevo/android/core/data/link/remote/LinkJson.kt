package com.fendevo.android.core.data.link.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.EntityJson
import com.fendevo.android.core.data.message.remote.FlagsJson
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
class LinkJson : EntityJson() {
    @JsonProperty("menu_id")
    var menuId: Int? = null
    @JsonProperty("publish_date")
    var publish: Date? = null
    var title: String? = null
    @JsonProperty("is_resolvable")
    var isResolvable: Boolean? = null
    var weight: Int? = null
    var url: String? = null
    var target: String? = null
    var status: Int? = null
    @JsonProperty("status_string")
    var statusString: String? = null
    var flags: FlagsJson? = null
}
