/*
 * Jackson model of one social item as the server sends it; every field is nullable, so the mapper
 * supplies the defaults.
 */
package com.fendevo.android.core.data.social.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.api.responsemodels.FilesJson
import com.fendevo.android.core.data.common.remote.EntityJson
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
class SocialItemJson : EntityJson() {

    /**
     * Read from user_id and compared with the session user to mark the item as the current user's.
     */
    @JsonProperty("user_id")
    var userId: Int? = null

    var parent: SocialParentJson? = null
    var message: String? = null

    var author: SocialUserJson? = null
    var stats: SocialStatsJson? = null
    var flags: SocialItemLikeFlagsResponse? = null

    var deleted: Date? = null

    var replies: List<SocialItemJson>? = null //can be null or empty

    var media: List<FilesJson.SocialMediaJson>? = null

    var isa: String? = null
}
