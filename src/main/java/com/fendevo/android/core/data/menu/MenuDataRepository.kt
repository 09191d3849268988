/*
 * Serves menu data from a local store and refreshes it from a remote source once it is older than
 * a configured timeout. preloadMenu fetches the menu, replaces the local copy, records the load
 * time and starts image loads for selected graphics. subMenus calls preloadMenu when the data is
 * stale, while the other lookups read only the local store. parentMenuStructure builds the parent
 * path in a background coroutine and passes it to the callback on the main dispatcher.
 */
package com.fendevo.android.core.data.menu

import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.menu.local.MenuLocalDataSource
import com.fendevo.android.core.dataproviders.Callback
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.menu.MenuEntity
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.nostra13.universalimageloader.core.ImageLoader
import com.welvodex.incrowd.android.framework.app.LibraryApp
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class MenuDataRepository(private val remote: MenuRemoteDataSource,
                         private val local: MenuLocalDataSource,
                         private val externalScope: CoroutineScope,
                         private val dispatcher: CoroutineDispatcher = Dispatchers.IO
                         ) : BaseDataRepository(), MenuRepository {

    override val error: MutableStateFlow<IncrowdException?> = MutableStateFlow(null)

    /**
     * Only graphics whose key appears in this list have their images fetched during preload.
     */
    private val keysForPreloading = listOf("submenu_header", "thumbnail", "grid")

    // When the menu was last loaded from the server
    private var loadedAt = 0L

    override suspend fun allMenus(): List<MenuEntity> = local.getAll()

    /**
     * The menu overview is loaded again from the server once MENU_REFRESH_TIMEOUT_SECONDS have passed.
     */
    override suspend fun subMenus(id: MenuId): List<MenuEntity> {
        // For example, with a timeout of 300 seconds, a refresh runs once more than 300000 ms have
        // passed since loadedAt.
        if (System.currentTimeMillis() - loadedAt > LibraryApp.getGlobals().MENU_REFRESH_TIMEOUT_SECONDS * 1000L) {
            preloadMenu()
        }
        return local.getSubMenus(id.value)
    }

    /**
     * A missing menu raises API_OBJECT_NOT_FOUND instead of returning null.
     */
    override suspend fun menu(id: MenuId): MenuEntity = local.getSingle(id.value) ?: throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND, "Menu not found")

    override suspend fun menu(id: String): MenuEntity = local.getSingle(id) ?: throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND, "Menu not found")

    override fun parentMenuStructure(
        id: Int,
        callback: Callback<List<MenuRow>>
    ) {
        externalScope.launch(dispatcher + ignoreHandler) {
            val menus = allMenus()
            val pathMenus: MutableList<MenuEntity> = mutableListOf()
            // pathMenus ends up ordered from the root down to the requested menu, because
            // findParents inserts each ancestor at the front.
            findParents(menus, MenuId(id), pathMenus)
            val rows = pathMenus.map { MenuRow.fromEntity(it) }
            // deliver the result on the main thread
            launch(Dispatchers.Main + ignoreHandler) {
                callback.onSuccess(rows)
            }
        }
    }

    /**
     * Follows parentId links upward from menuId and stops at MenuId.UNKNOWN or at an id that is
     * not in menus. For example, if menu 5 has parent 2, and menu 2 has parent UNKNOWN, resultList
     * becomes [2, 5].
     */
    private fun findParents(
        menus: List<MenuEntity>,
        menuId: MenuId,
        resultList: MutableList<MenuEntity>
    ) {
        val currentMenuId = menuId
        if (currentMenuId == MenuId.UNKNOWN) {
            return
        }
        val menu = menus.firstOrNull { currentMenuId == it.id }
        menu?.let {
            resultList.add(0, it)
            findParents(menus, it.parentId, resultList)
        }
    }

    /**
     * If loadMenu throws, loadedAt stays unchanged, so the next subMenus call tries the refresh
     * again.
     */
    override suspend fun preloadMenu() {
        val response = remote.loadMenu()
        val menuList = response.items
        local.replaceMenu(menuList)
        loadedAt = System.currentTimeMillis()
        // preload images
        preloadGraphicForMenu(menuList)
    }

    /**
     * For each graphic with a listed key, this starts a load through the shared ImageLoader with
     * no listener.
     */
    private suspend fun preloadGraphicForMenu(menus: List<MenuEntity>) {
        for (menu in menus) {
            if (menu.graphics.isNotEmpty()) {
                for (graphic in menu.graphics.values) {
                    // preload relevant images
                    if (keysForPreloading.contains(graphic.key)) {
                        ImageLoader.getInstance().loadImage(graphic.uri, null)
                    }
                }
            }
        }
    }
}
