package com.fendevo.android.core.data.location.local

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.database.models.location.LocationTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.ReverseMapper
import com.fendevo.android.core.domain.location.LocationEntity
import org.koin.java.KoinJavaComponent

/**
 * The table keeps extras as a JSON string; the entity carries both that string and the parsed map.
 */
class LocationLocalResponseMapper:Mapper<LocationTable, LocationEntity>,ReverseMapper<LocationTable, LocationEntity> {
    /**
     * Parsing extras throws if the stored string is not a JSON object of string values, so rows
     * must be written through mapFrom with valid extras.
     */
    override fun mapTo(from: LocationTable): LocationEntity {
        return LocationEntity(
            id = Id.parse(from.id),
            menuId = MenuId.parse(from.menuId),
            modified = from.modified,
            deleted = from.deleted,
            displayName = from.displayName,
            extras = from.extras,
            extrasMapped = KoinJavaComponent.get<ObjectMapper>(ObjectMapper::class.java).readValue<Map<String,String>>(from.extras, object : TypeReference<Map<String,String>>(){})
        )
    }

    /**
     * Only the serialized extras are stored; the extras map is ignored, so both must agree before saving.
     */
    override fun mapFrom(to: LocationEntity): LocationTable {
        return LocationTable(
            id=to.id.value,
            menuId = to.menuId.value,
            modified=to.modified,
            deleted=to.deleted,
            displayName=to.displayName,
            extras=to.extras
        )
    }


}
