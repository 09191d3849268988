/*
 * Declares the operations for reading location definitions and a menu's locations, extending
 * BaseRepository.
 */
package com.fendevo.android.core.domain.location

import androidx.lifecycle.LiveData
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.data.BaseRepository

interface LocationRepository : BaseRepository {

    suspend fun definitions(): List<LocationDefinitionEntity>

    suspend fun loadLocationDefinitionDetails(): List<LocationDefinitionEntity>

    /**
     * Returns LiveData, so callers observe updates instead of suspending for a single list.
     */
    fun locationsForMenu(menuId: MenuId): LiveData<List<LocationEntity>>

    suspend fun loadLocations(menuId: MenuId): List<LocationEntity>

    suspend fun loadLocationsMore(menuId: MenuId)

    suspend fun location(menuId: MenuId, itemId: Id): LocationEntity

    /**
     * Unlike location, the result is nullable, so callers must handle a missing entry.
     */
    suspend fun loadLocationDetails(menuId: MenuId, contactId: Id): LocationEntity?

}
