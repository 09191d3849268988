/*
 * Converts each message entity into a list row by returning the imported row property, which does
 * all the field mapping.
 */
package com.fendevo.android.core.ui.fragment.item.message

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.message.MessageEntity
import com.fendevo.android.core.domain.message.row

class MessageRowMapper : Mapper<MessageEntity, MessageRow> {

    override fun mapTo(from: MessageEntity): MessageRow {

        return from.row
    }
}
