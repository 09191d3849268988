/*
 * Paged Jackson reply whose links come from the "item-collection" field; unknown fields are
 * skipped, and results stays null if that field is absent.
 */
package com.fendevo.android.core.data.link.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class LinkGetResponse : PagedJsonResponse() {
	@JsonProperty("item-collection")
	var results: List<LinkJson>? = null
}
