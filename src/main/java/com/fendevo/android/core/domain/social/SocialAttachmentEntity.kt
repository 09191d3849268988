/*
 * One attachment of a social item: its MIME type, its link and the owning item's id.
 */
package com.fendevo.android.core.domain.social

import com.fendevo.android.core.domain.Id

data class SocialAttachmentEntity(
    val mimeType: String,
    val linkUri: String,
    val socialId: Id
)
