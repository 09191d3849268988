package com.fendevo.android.core.data.service.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class StatusJson {
    var severity: String? = null
    var message: String? = null
    var blocking: Boolean? = null
    var link: StatusLinkJson? = null
}
