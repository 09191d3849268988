/*
 * Models one contact as the server sends it, adding to the shared entity fields. Every property is
 * nullable and starts as null, so an absent key simply leaves it null. The menu_id and
 * profile_picture keys fill properties with different names, and unknown keys are ignored.
 */
package com.fendevo.android.core.data.contact.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.api.responsemodels.FilesJson
import com.fendevo.android.core.data.common.remote.EntityJson
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
class ContactJson : EntityJson() {
    @JsonProperty("menu_id")
    var menuId: Int? = null
    var deleted: Date? = null
    var alias: String? = null
    var username: String? = null
    var extras: Map<String, String>? = null
    var attachments: List<FilesJson.AttachmentJson>? = null
    @JsonProperty("profile_picture")
    var thumbnail: FilesJson.ThumbnailJson? = null
}
