/*
 * Converts a link entity to a LinkRow by returning the entity's imported row property.
 */
package com.fendevo.android.core.ui.fragment.link

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.link.LinkEntity
import com.fendevo.android.core.domain.link.row

class LinkRowMapper : Mapper<LinkEntity, LinkRow> {
    override fun mapTo(from: LinkEntity): LinkRow =
        from.row
}
