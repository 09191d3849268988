/*
 * Defines the remote calls the repository needs: paged location lists for a menu, continued from
 * an optional last item, details for one location, and the location definitions.
 */
package com.fendevo.android.core.data.location

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.domain.location.LocationDefinitionEntity
import com.fendevo.android.core.domain.location.LocationEntity

interface LocationRemoteDataSource {
    suspend fun getLocations(menuId: Int, lastItem: LocationEntity?): PagedResponse<LocationEntity>
    suspend fun getLocationDetails(menuId: Int, itemId: Int): LocationEntity
    suspend fun getLocationDefinition(): PagedResponse<LocationDefinitionEntity>
}
