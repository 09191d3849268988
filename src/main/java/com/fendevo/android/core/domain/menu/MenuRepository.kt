package com.fendevo.android.core.domain.menu

import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.dataproviders.Callback
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.submenu.MenuRow

/**
 * Menu lookups are suspend functions, except parentMenuStructure, which is not suspending and
 * delivers its rows through a Callback. Callers must not expect that callback to be invoked before
 * the call returns. That method also takes a plain Int rather than a MenuId, so callers convert
 * between the two.
 */
interface MenuRepository : BaseRepository {

    /**
     * Retrieves a menu entity corresponding to the provided
     * String [id].
     */
    suspend fun menu(id: String): MenuEntity

    /**
     * Retrieves a menu entity corresponding to the provided
     * [MenuId].
     */
    suspend fun menu(id: MenuId): MenuEntity

    /**
     * Preloads the menus.
     */
    suspend fun preloadMenu()

    /**
     * Returns a list of sub-menus for the menu entity with
     * the provided [id].
     */
    suspend fun subMenus(id: MenuId): List<MenuEntity>

    /**
     * Retrieves a list of all menu entities.
     */
    suspend fun allMenus(): List<MenuEntity>

    /**
     * Retrieves the menu rows of the parent menu structure for
     * the menu with the provided [id] and delivers them to [callback].
     */
    fun parentMenuStructure(id: Int, callback: Callback<List<MenuRow>>)

}
