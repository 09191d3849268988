/*
 * Holds one location row: stored data plus a header, title and header flag that are filled in
 * after sorting, with valueForKey reading the parsed extras map.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

data class LocationRow(val id: Id,
                       val menuId: MenuId,
                       val modified: Date,
                       val deleted: Date,
                       val displayName: String,
                       val extras: String,
                       val extrasMapped: Map<String, String>,
                       var header: String? = null,
                       var title: String = "",
                       var isHeaderNeeded: Boolean = false) {

    fun updateRow(header: String?, title: String, isHeaderNeeded: Boolean) {
        // An empty header is stored as null, so callers see a single form for no header.
        this.header = if (header.isNullOrEmpty()) null else header
        this.title = title
        this.isHeaderNeeded = isHeaderNeeded
    }

    fun valueForKey(key: String): String? {
        // A key such as "extras.floor" looks up "floor"; any other key is looked up unchanged.
        return if (key.startsWith(EXTRAS)) {
            extrasMapped[key.substring(EXTRAS.length)]
        } else extrasMapped[key]
    }

    companion object {
        private const val EXTRAS = "extras."
    }
}
