/*
 * Mutable Jackson model of one message as the server sends it, on top of the inherited entity
 * fields. Every property is nullable with a null default, so a missing key leaves a null instead
 * of failing deserialization, and unknown keys are ignored. Nested objects reuse the flag,
 * graphics and file models.
 */
package com.fendevo.android.core.data.message.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.api.responsemodels.FilesJson
import com.fendevo.android.core.data.common.remote.EntityJson
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
class MessageJson: EntityJson() {
    @JsonProperty("menu_id")
    var menuId: Int? = null
    var title: String? = null
    var content: String? = null
    @JsonProperty("publish_date")
    var publish: Date? = null
    var isa: String? = null
    /**
     * Raw status text; ItemStatus.from turns it into a status, ignoring case and giving Unknown
     * for null or unrecognised values.
     */
    @JsonProperty("status_string")
    var statusString: String? = null
    var push: Boolean? = null
    @JsonProperty("marked_as_pinned")
    var isPinned: Boolean? = null
    @JsonProperty("author_txt")
    var author: String? = null
    @JsonProperty("feedback_read_enabled")
    var feedbackReadEnabled: Boolean? = null
    @JsonProperty("feedback_write_enabled")
    var feedbackWriteEnabled: Boolean? = null
    @JsonProperty("feedback_vote_enabled")
    var feedbackVoteEnabled: Boolean? = null
    @JsonProperty("social_count")
    var socialCount: Int? = null
    /**
     * Uses the same flag model that ItemFlagsJson nests.
     */
    var flags: FlagsJson? = null
    var graphics: Graphics? = null
    var attachments: List<FilesJson.AttachmentJson>? = null
    var thumbnail: FilesJson.ThumbnailJson? = null
}
