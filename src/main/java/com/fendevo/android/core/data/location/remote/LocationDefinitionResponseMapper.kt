/*
 * Turns a remote location definition into the domain entity, filling each missing field with a
 * default: the epoch date, empty strings and weight 0. Only the id goes to Id.parse without a
 * fallback.
 */
package com.fendevo.android.core.data.location.remote

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.location.LocationDefinitionEntity
import java.util.Date

class LocationDefinitionResponseMapper: Mapper<LocationDefinitionJson, LocationDefinitionEntity> {
    override fun mapTo(from: LocationDefinitionJson): LocationDefinitionEntity {
        return LocationDefinitionEntity(
            id = Id.parse(from.id),
            modified = from.modified ?: Date(0),
            key = from.key ?: "",
            displayName = from.displayName ?: "",
            type = from.type ?: "",
            options = from.options ?: "",
            weight= from.weight ?: 0
        )
    }


}
