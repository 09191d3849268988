/*
 * Holds one menu link as a data record with a numeric status, an ItemStatus, and opened, read and
 * favourite flags.
 */
package com.fendevo.android.core.domain.link

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

/**
 * Only the four flag properties are val, so changing them needs copy().
 */
data class LinkEntity(

    var id: Id,

    var menuId: MenuId,

    var publish: Date,

    var modified: Date,

    var status: Int,

    var statusString: ItemStatus,

    var url: String,

    var isResolvable: Boolean,

    var weight: Int,

    var title: String,

    var target: String,

    val flagOpened: Boolean,

    val flagRead: Boolean,

    val flagFavourite: Boolean,

    val flagModified: Date
)
