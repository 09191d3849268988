/*
 * Immutable record of one location definition: id, modification date, key, display name, options,
 * type and weight.
 */
package com.fendevo.android.core.domain.location

import com.fendevo.android.core.domain.Id
import java.util.Date

data class LocationDefinitionEntity(
    val id: Id,
    val modified: Date,
    val key: String,
    val displayName: String,
    val options: String,
    val type: String,
    val weight: Int
)
