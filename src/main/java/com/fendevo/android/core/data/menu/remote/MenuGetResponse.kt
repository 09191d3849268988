/*
 * Jackson model for one page of menu results; unknown JSON fields are ignored and the list is read
 * from "menu-collection".
 */
package com.fendevo.android.core.data.menu.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class MenuGetResponse : PagedJsonResponse() {
    @JsonProperty("menu-collection")
    var results: List<MenuJson>? = null
}
