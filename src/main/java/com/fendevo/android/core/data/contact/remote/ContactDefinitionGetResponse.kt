/*
 * Holds a paged JSON response whose definitions arrive under the user-extras-definition-collection
 * key. Unknown keys are ignored, and definitions stays null when that key is missing.
 */
package com.fendevo.android.core.data.contact.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class ContactDefinitionGetResponse : PagedJsonResponse() {
    @JsonProperty("user-extras-definition-collection")
    var definitions: List<ContactDefinitionJson>? = null
}
