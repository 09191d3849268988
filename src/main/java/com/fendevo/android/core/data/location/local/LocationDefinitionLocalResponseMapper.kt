/*
 * Converts location definitions between the database row and the domain entity in both directions,
 * copying every field unchanged. Only the id changes form: mapTo builds it with Id.parse from the
 * stored column, and mapFrom writes back its value, so a round trip keeps the same id as long as
 * parse and value agree.
 */
package com.fendevo.android.core.data.location.local

import com.fendevo.android.core.database.models.location.LocationDefinitionTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.ReverseMapper
import com.fendevo.android.core.domain.location.LocationDefinitionEntity

class LocationDefinitionLocalResponseMapper : Mapper<LocationDefinitionTable, LocationDefinitionEntity>,ReverseMapper<LocationDefinitionTable, LocationDefinitionEntity> {
    override fun mapTo(from: LocationDefinitionTable): LocationDefinitionEntity {
        return LocationDefinitionEntity(
            id =  Id.parse(from.id),
            modified = from.modified,
            key = from.key,
            displayName = from.displayName,
            type = from.type,
            options = from.options,
            weight = from.weight
        )
    }

    override fun mapFrom(to: LocationDefinitionEntity): LocationDefinitionTable {
        return LocationDefinitionTable(
            id = to.id.value,
            modified = to.modified,
            key = to.key,
            displayName = to.displayName,
            type = to.type,
            options = to.options,
            weight = to.weight
        )
    }
}
