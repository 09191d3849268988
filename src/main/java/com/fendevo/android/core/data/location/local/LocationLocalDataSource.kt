/*
 * Declares the local storage contract for menu locations and their extras definitions, with
 * observable reads per menu and suspending loads, saves and clears.
 */
package com.fendevo.android.core.data.location.local

import androidx.lifecycle.LiveData
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.location.LocationDefinitionEntity
import com.fendevo.android.core.domain.location.LocationEntity

interface LocationLocalDataSource {
    fun liveLocationsForMenu(menuId: MenuId):LiveData<List<LocationEntity>>
    suspend fun loadDefinitions():List<LocationDefinitionEntity>
    suspend fun saveDefinitions(definitions: List<LocationDefinitionEntity>)
    suspend fun saveLocations(locations: List<LocationEntity>)
    /**
     * Replaces the stored locations of one menu with the given items rather than merging them.
     */
    suspend fun saveReloadedMenu(menuId: MenuId, items: List<LocationEntity>)
    suspend fun loadLocation(menuId: MenuId, itemId: Id):LocationEntity?
    suspend fun loadLastItem(menuId: MenuId):LocationEntity?
    suspend fun cleanAll()
}
