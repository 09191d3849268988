/*
 * Turns a server message JSON object into the domain MessageEntity, with a fixed default for most
 * missing fields. Dates fall back to the epoch, text to empty strings, counts to zero and flags to
 * false. Ids are parsed directly, without any default, and the status string goes through
 * ItemStatus.from.
 */
package com.fendevo.android.core.data.message.remote

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.message.MessageEntity
import com.fendevo.android.core.model.Attachment
import java.util.Date

class MessageRemoteResponseMapper : Mapper<MessageJson, MessageEntity> {
  override fun mapTo(from: MessageJson) = with(from) {
    // moreAvailable is always false here. The two feedback switches default to true when absent,
    // unlike the other booleans.
    MessageEntity(
        id = Id.parse(id),
        menuId = MenuId.parse(menuId),
        modified = modified ?: Date(0),
        published = publish ?: Date(0),
        title = title ?: "",
        author = author ?: "",
        content = content ?: "",
        moreAvailable = false,
        wasPush = push ?: false,
        flagOpened = flags?.opened ?: false,
        flagRead = flags?.marked_as_read ?: false,
        flagFavourite = flags?.marked_as_favourite ?: false,
        flagModified = flags?.modified ?: Date(0),
        status = ItemStatus.from(statusString),
        thumbnailHash = thumbnail?.generateUri() ?: "",
        featureHash = graphics?.feature?.generateUri() ?: "",
        feedbackCount = socialCount ?: 0,
        feedbackReadEnabled = feedbackReadEnabled ?: true,
        feedbackWriteEnabled = feedbackWriteEnabled ?: true,
        isPinned = isPinned ?: false,
        attachments = attachments?.map {
          // Each attachment JSON fills a fresh Attachment through updateModel, which is passed the
          // message's raw id from the with receiver. A null attachment list becomes empty.
          Attachment().also { attachment ->
            it.updateModel(
                attachment,
                id
            )
          }
        } ?: emptyList()
    )
  }
}
