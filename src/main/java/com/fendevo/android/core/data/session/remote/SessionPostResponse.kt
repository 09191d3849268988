/*
 * Login response wrapper whose session stays null when absent; SessionRetrofitRemote turns that
 * into an error.
 */
package com.fendevo.android.core.data.session.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class SessionPostResponse : BaseResponse() {
    var session: SessionJson? = null
}
