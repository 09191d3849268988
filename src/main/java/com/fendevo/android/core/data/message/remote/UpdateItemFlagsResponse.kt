/*
 * Jackson model of the flag-update reply, holding the updated item's flags.
 */
package com.fendevo.android.core.data.message.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class UpdateItemFlagsResponse : BaseResponse() {
  var item: ItemFlagsJson? = null
}
