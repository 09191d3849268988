package com.fendevo.android.core.data.common.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The envelope of every API response: its success flag, the error when it failed and, for
 * actions, their boolean result.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseResponse {
    @JsonProperty("success")
    var isSuccessful: Boolean = false
    var error: ErrorJson? = null
    var result: Boolean = false
}
