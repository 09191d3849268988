/*
 * Implements the local contact store on top of two DAOs. The two local mappers turn rows into
 * domain objects on every read and back into rows on every write. Live reads wrap the DAO's
 * LiveData so that each emission is remapped, while all other reads and writes are suspend calls.
 * Saving definitions and reloading a menu both delete before inserting, so those writes replace
 * what was stored instead of merging with it.
 */
package com.fendevo.android.core.data.contact.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.fendevo.android.core.database.daos.contact.ContactDao
import com.fendevo.android.core.database.daos.contact.ContactDefinitionDao
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.contact.ContactDefinitionEntity
import com.fendevo.android.core.domain.contact.ContactEntity

class ContactLocalRepository(
    private val dao: ContactDao,
    private val defDao: ContactDefinitionDao,
    private val mapper: ContactLocalResponseMapper,
    private val defMapper: ContactDefinitionLocalResponseMapper,
) : ContactLocalDataSource {
    /**
     * Mapping runs on each new emission of the DAO's LiveData, so observers receive domain objects
     * rather than rows.
     */
    override fun liveContactsForMenu(
        menuId: MenuId,
    ): LiveData<List<ContactEntity>> =
        Transformations.map(dao.getEntities(menuId.value)) { tables ->
            tables.map(mapper::mapTo)
        }

    override suspend fun getDefinitions(): List<ContactDefinitionEntity> =
        defDao.getEntitiesSync().map(defMapper::mapTo)

    /**
     * Null when the DAO finds no last contact for this menu.
     */
    override suspend fun loadLastItem(menuId: MenuId): ContactEntity? =
        dao.loadLastInMenu(menuId.value)?.let(mapper::mapTo)

    // Without a valid item id the first contact of the menu is returned.
    override suspend fun loadContact(menuId: MenuId, itemId: Int): ContactEntity? =
        if (itemId <= 0) dao.getEntitiesSync(menuId.value).firstOrNull()?.let(mapper::mapTo)
        else dao.getSingle(itemId)?.let(mapper::mapTo)

    override suspend fun saveContacts(list: List<ContactEntity>) = dao.insert(list.map(mapper::mapFrom))

    /**
     * All definitions are deleted first, so afterwards the store holds exactly the given list; an
     * empty list leaves none.
     */
    override suspend fun saveDefinitions(list: List<ContactDefinitionEntity>) {
        defDao.deleteAll()
        defDao.insert(list.map(defMapper::mapFrom))
    }

    /**
     * menuId only chooses which rows get deleted; the inserted contacts keep their own menu ids,
     * and other menus' contacts stay.
     */
    override suspend fun saveReloadedMenu(menuId: MenuId, list: List<ContactEntity>) {
        dao.deleteByMenuId(menuId.value)
        saveContacts(list)
    }

    override suspend fun cleanAll() = dao.deleteAll()
}
