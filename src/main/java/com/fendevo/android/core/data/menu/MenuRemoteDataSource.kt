/*
 * Supplies the full menu as a paged response, which MenuDataRepository then stores.
 */
package com.fendevo.android.core.data.menu

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.domain.menu.MenuEntity

interface MenuRemoteDataSource {

    suspend fun loadMenu(): PagedResponse<MenuEntity>
}
