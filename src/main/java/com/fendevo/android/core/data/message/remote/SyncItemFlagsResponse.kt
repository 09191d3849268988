/*
 * Jackson model of the flag-sync reply. The item list is read from the "item-collection" key, and
 * unknown keys are ignored.
 */
package com.fendevo.android.core.data.message.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class SyncItemFlagsResponse : BaseResponse() {
  @JsonProperty("item-collection")
  var collection: List<ItemFlagsJson>? = null
    private set
}
