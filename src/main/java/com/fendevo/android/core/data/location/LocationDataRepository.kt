/*
 * Serves location data by checking the local source first and fetching from the remote source when
 * needed. Remote list and definition results are saved locally, so the LiveData from
 * locationsForMenu and later local reads pick them up. Menu lists are paged: loadLocations starts
 * from the beginning, and loadLocationsMore continues from the last stored item.
 */
package com.fendevo.android.core.data.location

import androidx.lifecycle.LiveData
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.location.local.LocationLocalDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.location.LocationDefinitionEntity
import com.fendevo.android.core.domain.location.LocationEntity
import com.fendevo.android.core.domain.location.LocationRepository
import java.util.Date

class LocationDataRepository (
    private val local: LocationLocalDataSource,
    private val remote: LocationRemoteDataSource
) : BaseDataRepository(), LocationRepository {

    override fun locationsForMenu(menuId: MenuId): LiveData<List<LocationEntity>> = local.liveLocationsForMenu(menuId)

    /**
     * An empty local list counts as not cached, so each call goes to the remote source until at
     * least one definition has been saved.
     */
    override suspend fun definitions(): List<LocationDefinitionEntity> {
        val definitions = local.loadDefinitions()
        return if (definitions.isNotEmpty()) {
            definitions
        } else {
            loadLocationDefinitionDetails()
        }
    }

    /**
     * The remote detail fetch in the last branch is returned without being saved locally. If
     * itemId is 0 and the reloaded menu is empty, this throws.
     */
    override suspend fun location(menuId: MenuId, itemId: Id): LocationEntity {
        val location = local.loadLocation(menuId, itemId)
        return when {
            location != null -> location
            // No specific item requested: fall back to the first item of a fresh menu load
            itemId.value <= 0 -> loadLocations(menuId).firstOrNull() ?: throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND, "Can't found any message in list")
            else -> remote.getLocationDetails(menuId.value, itemId.value)
        }
    }

    /**
     * Passing null as the last item requests the first page. The filtered list is saved as the
     * menu's reloaded set before it is returned.
     */
    override suspend fun loadLocations(menuId: MenuId): List<LocationEntity> {
        val response = remote.getLocations(menuId.value, null)
        // Items whose deletion date is the epoch are the ones not deleted
        return response.items
                .filter { it.deleted == Date(0) }
                .also {
                    local.saveReloadedMenu(menuId, it)
                }
    }

    override suspend fun loadLocationsMore(menuId: MenuId) {

        // If nothing is stored for the menu there is no position to continue from, so no request
        // is made.
        val lastItem = local.loadLastItem(menuId) ?: return

        val response = remote.getLocations(menuId.value, lastItem)
        val entities = response.items.filter { it.deleted == Date(0) }
        // Uses saveLocations rather than saveReloadedMenu, so the earlier pages are not treated as
        // a fresh reload.
        local.saveLocations(entities)
    }

    /**
     * Always goes to the remote source, with no local read and no save.
     */
    override suspend fun loadLocationDetails(menuId: MenuId, contactId: Id): LocationEntity {
        return remote.getLocationDetails(menuId.value, contactId.value)
    }

    override suspend fun loadLocationDefinitionDetails(): List<LocationDefinitionEntity> {
        val response = remote.getLocationDefinition()
        local.saveDefinitions(response.items)
        return response.items
    }
}
