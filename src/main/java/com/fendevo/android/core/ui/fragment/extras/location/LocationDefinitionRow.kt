/*
 * An immutable location definition row implementing DefinitionRow; as a data class it gets value
 * equality and copy over all seven fields.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.ui.fragment.extras.DefinitionRow
import java.util.Date

data class LocationDefinitionRow(
    override val id: Id,
    override val modified: Date,
    override val key: String,
    override val displayName: String,
    override val options: String,
    override val type: String,
    override val weight: Int
) : DefinitionRow
