/*
 * Represents one contact as a list row: fixed contact fields, a lookup map of extra values, and
 * mutable header and title fields that are filled in after rows are sorted and grouped.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

data class ContactRow(
        val id: Id,
        val menuId: MenuId,
        val modified: Date,
        val deleted: Date,
        val alias: String,
        val username: String,
        val thumbnailHash: String,
        val extras: String,
        val extrasMapped: Map<String, String>,
        var header: String? = null,
        var title: String = "",
        var isHeaderNeeded: Boolean = false,
) {
    fun updateRow(
            header: String?,
            title: String,
            isHeaderNeeded: Boolean,
    ) {
        this.header = header
        this.title = title
        this.isHeaderNeeded = isHeaderNeeded
    }

    /**
     * Strips a leading "extras." prefix, so "extras.city" and "city" read the same map entry; a
     * missing key yields an empty string, never null.
     */
    fun valueForKey(key: String): String = if (key.startsWith(EXTRAS)) {
        extrasMapped[key.substring(EXTRAS.length)]
    } else {
        extrasMapped[key]
    } ?: ""

    companion object {
        private const val EXTRAS = "extras."
    }
}
