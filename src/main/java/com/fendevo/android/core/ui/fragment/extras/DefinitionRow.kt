package com.fendevo.android.core.ui.fragment.extras

import com.fendevo.android.core.domain.Id

import java.util.Date

/**
 * The definition of one extra field (of a contact, a location or the user): its key in the
 * extras, the name shown for it, its type and its place in the list.
 */
interface DefinitionRow {
    val id: Id
    val modified: Date
    val key: String
    val displayName: String
    val options: String
    val type: String
    val weight: Int
}
