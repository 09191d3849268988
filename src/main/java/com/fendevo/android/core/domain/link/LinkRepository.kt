/*
 * Declares the data operations for a menu's links: one-shot and paged loading, observable lists,
 * single lookups, flag updates and link resolution.
 */
package com.fendevo.android.core.domain.link

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import kotlinx.coroutines.flow.Flow

interface LinkRepository : BaseRepository {

    suspend fun loadLinks(
        menuId: MenuId
    ): List<LinkEntity>

    /**
     * Unlike loadLinks, this returns observable LiveData and is not a suspend function.
     */
    fun linksForMenu(menuId: MenuId): LiveData<List<LinkEntity>>

    /**
     * The nullable result lets a lookup report no match.
     */
    suspend fun link(
        menuId: MenuId,
        itemId: Id
    ): LinkEntity?

    suspend fun loadLinksMore(
        menuId: MenuId,
        page: Int
    )

    suspend fun updateFlags(
        menuId: MenuId,
        itemId: Id,
        flagOpened: Boolean,
        flagRead: Boolean,
        flagFavourite: Boolean
    )

    suspend fun loadResolvedLink(
        menuId: MenuId,
        itemId: Id
    ): String

    fun isMoreAvailable(): Flow<Boolean>
}
