/*
 * Converts a LinkEntity into a LinkRow by passing its fifteen properties positionally, in
 * declaration order.
 */
package com.fendevo.android.core.domain.link

import com.fendevo.android.core.ui.fragment.link.LinkRow

/**
 * Builds a new LinkRow on every access.
 */
val LinkEntity.row
    get() = LinkRow(
        id,
        menuId,
        publish,
        modified,
        status,
        statusString,
        url,
        isResolvable,
        weight,
        title,
        target,
        flagOpened,
        flagRead,
        flagFavourite,
        flagModified
    )
