/*
 * Keeps locations and their definitions in local storage through two DAOs, converting rows to
 * domain entities with the local mappers on each read and back on each write. The save methods
 * differ in whether they merge into or replace what is stored.
 */
package com.fendevo.android.core.data.location.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.fendevo.android.core.database.daos.location.LocationDao
import com.fendevo.android.core.database.daos.location.LocationDefinitionDao
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.location.LocationDefinitionEntity
import com.fendevo.android.core.domain.location.LocationEntity

class LocationLocalRepository (
    private val dao: LocationDao,
    private val defDao: LocationDefinitionDao,
    private val mapper: LocationLocalResponseMapper,
    private val defMapper: LocationDefinitionLocalResponseMapper
):LocationLocalDataSource{

    override fun liveLocationsForMenu(menuId: MenuId): LiveData<List<LocationEntity>> {
        // The LiveData map re-runs the conversion for each list the DAO emits, so observers see
        // entities, never table rows.
        return dao.getEntities(menuId.value).map {
            list -> list.map { listItem -> mapper.mapTo(listItem) }
        }
    }

    override suspend fun loadDefinitions(): List<LocationDefinitionEntity> {
        return defDao.getEntitiesSync().map { entity -> defMapper.mapTo(entity) }
    }

    override suspend fun loadLastItem(menuId: MenuId): LocationEntity? {
        return dao.loadLastInMenu(menuId.value)?.let{ locationTable -> mapper.mapTo(locationTable) }
    }

    override suspend fun loadLocation(menuId: MenuId, itemId: Id): LocationEntity? {
        // A positive id loads that row directly. Otherwise, for example with id 0, it falls back
        // to the first location the DAO lists for the menu, or null if there is none.
        if( itemId.value > 0) {
            return dao.getSingle(itemId.value)?.let { locationTable -> mapper.mapTo(locationTable) }
        }else {
            return dao.getEntitiesSync(menuId.value).firstOrNull()?.let { locationTable -> mapper.mapTo(locationTable) }
        }

    }

    override suspend fun saveLocations(items: List<LocationEntity>) {
        dao.insert(items.map { entity -> mapper.mapFrom(entity) })
    }

    override suspend fun saveDefinitions(definitions: List<LocationDefinitionEntity>) {
        // Clearing first makes the saved list the whole set, so definitions missing from it
        // disappear, and an empty list leaves none.
        defDao.deleteAll()
        defDao.insert(definitions.map { def -> defMapper.mapFrom(def)})
    }

    override suspend fun saveReloadedMenu(menuId: MenuId, items: List<LocationEntity>) {
        dao.deleteByMenuId(menuId.value)
        saveLocations(items)
    }

    override suspend fun cleanAll() {
        dao.deleteAll()
    }


}
