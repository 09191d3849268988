/*
 * Jackson model for a response that carries one social item under the social key, on top of the
 * BaseResponse fields.
 */
package com.fendevo.android.core.data.social.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class SocialSingleGetResponse : BaseResponse() {

    @JsonProperty("social")
    var item: SocialItemJson? = null
}
