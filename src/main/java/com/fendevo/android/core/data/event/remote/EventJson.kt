/*
 * Jackson model of one event as the server sends it, with id and modified inherited from
 * EntityJson. Unknown keys are ignored, and every field is nullable and left null when its key is
 * missing. EventRemoteResponseMapper later replaces each null with a default.
 */
package com.fendevo.android.core.data.event.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.api.responsemodels.FilesJson
import com.fendevo.android.core.data.common.remote.EntityJson
import com.fendevo.android.core.data.message.remote.FlagsJson
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
 class EventJson : EntityJson() {
    var title: String? = null

    /**
     * Snake-case keys reach camel-case properties through field-level JsonProperty; a missing
     * publish_date becomes Date(0) in the mapper.
     */
    @field:JsonProperty("publish_date")
    var publish: Date? = null
    var date: Date? = null
    var content: String? = null

    @field:JsonProperty("author_txt")
    var author: String? = null
    var push: Boolean? = null

    @field:JsonProperty("social_count")
    var socialCount: Int? = null

    @field:JsonProperty("status_string")
    var statusString: String? = null

    @field:JsonProperty("menu_id")
    var menuId: Int? = null
    var isa: String? = null

    /**
     * The mapper treats a missing read or write switch as enabled and never reads the vote switch.
     */
    @field:JsonProperty("feedback_read_enabled")
    var feedbackReadEnabled: Boolean? = null

    @field:JsonProperty("feedback_vote_enabled")
    var feedbackVoteEnabled: Boolean? = null

    @field:JsonProperty("feedback_write_enabled")
    var feedbackWriteEnabled: Boolean? = null
    var thumbnail: FilesJson.ThumbnailJson? = null
    var attachments: List<FilesJson.AttachmentJson>? = null

    /**
     * Holds the per-user opened, read and favourite state plus its own modified time, all copied
     * into the entity by the mapper.
     */
    var flags: FlagsJson? = null


}
