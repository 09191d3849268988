/*
 * Holds a paged response whose contacts come under the contact-collection key; unknown keys are
 * ignored and results stays null if it is missing.
 */
package com.fendevo.android.core.data.contact.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class ContactGetResponses : PagedJsonResponse() {
    @field:JsonProperty("contact-collection")
    var results: List<ContactJson>? = null
}
