/*
 * Converts a LocationDefinitionEntity into a LocationDefinitionRow by delegating mapTo to the row
 * extension imported from the location domain package.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.location.LocationDefinitionEntity
import com.fendevo.android.core.domain.location.row

class LocationDefinitionRowMapper : Mapper<LocationDefinitionEntity, LocationDefinitionRow> {
    override fun mapTo(from: LocationDefinitionEntity) = from.row
}
