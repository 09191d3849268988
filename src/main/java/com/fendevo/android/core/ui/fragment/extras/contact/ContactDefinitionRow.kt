package com.fendevo.android.core.ui.fragment.extras.contact

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.ui.fragment.extras.DefinitionRow

import java.util.Date

/**
 * A contact (and user profile) extra field definition. permissions is a bit set; the user may
 * edit the field when it holds [PERMISSION_WRITE].
 */
data class ContactDefinitionRow(
    override val id: Id,
    override val modified: Date,
    val permissions: Int,
    override val key: String,
    override val displayName: String,
    override val options: String,
    override val type: String,
    override val weight: Int
) : DefinitionRow {

    fun isWritable(): Boolean = (permissions and PERMISSION_WRITE) != 0

    companion object {
        const val PERMISSION_WRITE = 2
    }
}
