/*
 * Converts a domain EventEntity into an EventRow by delegating to the row extension property on
 * the entity.
 */
package com.fendevo.android.core.ui.fragment.item.event

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.event.EventEntity
import com.fendevo.android.core.domain.event.row

class EventRowMapper : Mapper<EventEntity, EventRow> {

    override fun mapTo(from: EventEntity): EventRow {
        return from.row
    }

}
