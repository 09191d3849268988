/*
 * Turns a LocationEntity into a LocationRow through the entity's row property, so it can be used
 * wherever a Mapper is expected.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.location.LocationEntity
import com.fendevo.android.core.domain.location.row

class LocationRowMapper : Mapper<LocationEntity, LocationRow> {

    override fun mapTo(from: LocationEntity) = from.row
}
