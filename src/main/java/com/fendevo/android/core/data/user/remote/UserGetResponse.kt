/*
 * Jackson response for a user fetch. The user stays null when absent, and unknown fields are
 * ignored.
 */
package com.fendevo.android.core.data.user.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
internal class UserGetResponse : BaseResponse() {
    var user: UserJson? = null
}
