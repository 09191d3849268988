/*
 * Response envelope for a single message's details; it adds the message to the inherited paged
 * fields, and the message stays null if the key is absent.
 */
package com.fendevo.android.core.data.message.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fendevo.android.core.data.common.remote.PagedJsonResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class MessageDetailGetResponse: PagedJsonResponse() {
    var item: MessageJson? = null
}
