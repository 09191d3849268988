/*
 * Holds the display fields of one link item, including its raw url, whether it can be resolved to
 * another address, and the target string that LinkTarget.cast interprets.
 */
package com.fendevo.android.core.ui.fragment.link

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId

import java.util.Date

data class LinkRow(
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
