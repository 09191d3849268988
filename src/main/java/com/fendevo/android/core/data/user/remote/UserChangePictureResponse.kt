/*
 * Jackson response for a picture upload. The thumbnails arrive under the hyphenated key, and
 * unknown fields are ignored.
 */
package com.fendevo.android.core.data.user.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.api.responsemodels.FilesJson
import com.fendevo.android.core.data.common.remote.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
internal class UserChangePictureResponse : BaseResponse() {
    @JsonProperty("attachment-collection")
    var attachments: List<FilesJson.ThumbnailJson>? = null
}
