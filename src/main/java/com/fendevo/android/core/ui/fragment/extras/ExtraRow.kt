package com.fendevo.android.core.ui.fragment.extras

import com.fendevo.android.core.ui.fragment.extras.contact.ContactDefinitionRow
import com.fendevo.android.core.ui.fragment.extras.contact.ContactRow
import com.fendevo.android.core.ui.fragment.extras.location.LocationDefinitionRow
import com.fendevo.android.core.ui.fragment.extras.location.LocationRow

/**
 * One row of an extras list: a definition with the value the item holds for its key. A "header"
 * definition shows only its name.
 */
data class ExtraRow(
    val definition: DefinitionRow,
    val value: String?,
) {
    val isHeader: Boolean get() = definition.type.equals(TYPE_HEADER, ignoreCase = true)

    companion object {
        const val TYPE_HEADER = "header"
    }
}

fun ContactDefinitionRow.getExtraRow(contact: ContactRow) = ExtraRow(this, contact.valueForKey(key))

fun LocationDefinitionRow.getExtraRow(location: LocationRow) = ExtraRow(this, location.valueForKey(key))
