/*
 * Holds the single contact of a detail response; unknown keys are ignored, and contact stays null
 * when absent.
 */
package com.fendevo.android.core.data.contact.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class ContactDetailGetResponse : PagedJsonResponse() {
    var contact: ContactJson? = null
}
