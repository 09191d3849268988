/*
 * Top-level subdomain response whose one field holds the nested whitelabel object, which stays
 * null when that key is missing.
 */
package com.fendevo.android.core.data.styling.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class SubdomainInfoJson : BaseResponse() {
    var whitelabel: SubdomainDataJson? = null
}
