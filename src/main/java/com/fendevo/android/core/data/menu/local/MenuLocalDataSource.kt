/*
 * Contract for reading stored menu entries one at a time, all at once or by parent, and for
 * replacing or clearing the whole stored menu.
 */
package com.fendevo.android.core.data.menu.local

import com.fendevo.android.core.domain.menu.MenuEntity

interface MenuLocalDataSource {
    suspend fun getAll(): List<MenuEntity>
    suspend fun getSubMenus(menuId: Int): List<MenuEntity>
    suspend fun getSingle(id: Int): MenuEntity?
    suspend fun getSingle(stringId: String): MenuEntity?
    suspend fun replaceMenu(list: List<MenuEntity>)
    suspend fun cleanAll()
}
