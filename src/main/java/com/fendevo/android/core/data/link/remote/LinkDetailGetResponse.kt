/*
 * Jackson body for a single-link detail reply; unknown fields are ignored, and link stays null
 * when absent.
 */
package com.fendevo.android.core.data.link.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class LinkDetailGetResponse : BaseResponse() {
	var link: LinkJson? = null
}
