/*
 * Response body for the status call: message holds the status, and unknown JSON fields are
 * ignored.
 */
package com.fendevo.android.core.data.service.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class StatusGetResponse : BaseResponse() {
    var message: StatusJson? = null
}
