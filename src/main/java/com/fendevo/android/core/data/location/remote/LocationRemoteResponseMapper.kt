/*
 * Turns a remote location into the domain entity, defaulting missing dates to the epoch and a
 * missing name to an empty string.
 */
package com.fendevo.android.core.data.location.remote

import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.location.LocationEntity
import org.koin.java.KoinJavaComponent
import java.util.Date

class LocationRemoteResponseMapper: Mapper<LocationJson, LocationEntity> {
    override fun mapTo(from: LocationJson): LocationEntity {
        // Extras are kept twice: as the map, and as its JSON text from the Koin-provided
        // ObjectMapper, which is the form that gets stored. Null extras become an empty map and
        // the text {}.
        return LocationEntity(
            id = Id.parse(from.id),
            menuId = MenuId.parse(from.menuId),
            modified = from.modified ?: Date(0),
            deleted = from.deleted ?: Date(0),
            displayName = from.displayName ?: "",
            extras = KoinJavaComponent.get<ObjectMapper>(ObjectMapper::class.java).writeValueAsString(from.extras ?: emptyMap<String,String>()),
            extrasMapped = from.extras ?: emptyMap<String,String>()
        )
    }

}
