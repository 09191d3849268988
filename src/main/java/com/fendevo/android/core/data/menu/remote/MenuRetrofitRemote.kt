/*
 * Fetches the menu through the Retrofit service, maps each JSON record to a MenuEntity and reports
 * whether more pages exist.
 */
package com.fendevo.android.core.data.menu.remote

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.menu.MenuRemoteDataSource
import com.fendevo.android.core.domain.menu.MenuEntity

class MenuRetrofitRemote(
    val service: MenuRetrofitService,
    val mapper: MenuRemoteResponseMapper
) : BaseRemote(), MenuRemoteDataSource {

    override suspend fun loadMenu(): PagedResponse<MenuEntity> {
        val results = deliverErrorCall { service.loadMenu() }
        // If deliverErrorCall returns null, the result is an empty list that reports no further
        // pages.
        val menuEntities = (results?.results ?: emptyList()).map(mapper::mapTo)
        return PagedResponse(menuEntities, results?.pagingInfo?.isMoreAvailable ?: false)
    }
}
