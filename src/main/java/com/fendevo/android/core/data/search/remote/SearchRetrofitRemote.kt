/*
 * Serves search and item-flag requests over the Retrofit service, with each call wrapped in
 * deliverErrorCall from BaseRemote before its decoded body becomes domain values. Search results
 * are mapped one by one through SearchRemoteResponseMapper into a PagedResponse, while a flag
 * update returns the ItemFlags the server reports back.
 */
package com.fendevo.android.core.data.search.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.data.search.SearchRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.search.SearchEntity
import java.util.Date

class SearchRetrofitRemote(
    val service: SearchRetrofitService,
    val mapper: SearchRemoteResponseMapper
) : BaseRemote(), SearchRemoteDataSource {
    /**
     * Read on every access, so each request uses the whitelabel of the session current at call
     * time.
     */
    private val whitelabelId get() = LibraryApp.current.currentSession.whitelabelId

    override suspend fun loadSearch(
        query: String,
        page: Int,
        models: List<String>,
        menus: List<MenuId>
    ): PagedResponse<SearchEntity> = deliverErrorCall {
        // Models and menu ids go out as comma-separated lists, so menus 3 and 7 become "3,7".
        service.loadSearchItems(
            whitelabelId,
            query,
            page,
            models.joinToString(","),
            menus.joinToString(",") { it.value.toString() }
        )
    }.let {
        val searchItems = it?.results.orEmpty().map {
            mapper.mapTo(
                it
            )
        }
        // A null body or missing paging info counts as no further page, giving an empty list with
        // nextPage false.
        val nextPage = it?.pagingInfo?.isMoreAvailable ?: false
        PagedResponse(searchItems, nextPage)
    }

    override suspend fun updateItemFlags(menuId: MenuId, itemId: Id, markedAsFavourite: Boolean?): ItemFlags {

        // Opening an item always sends opened and marked_as_read as true; only the favourite flag
        // varies, and null passes through unchanged.
        val response = deliverErrorCall {
            service.updateItemFlags(
                menuId.value,
                itemId.value,
                UpdateItemFlagsRequest(
                    opened = true,
                    marked_as_read = true,
                    marked_as_favourite = markedAsFavourite
                )
            )
        }

        // A reply without an item is raised as a JSON parse error instead of being returned as
        // default flags.
        val item = response.item ?: throw IncrowdException(ErrorCodes.APP_JSON_PARSE_ERROR, "Unable to parse/retrieve item from api")

        with(item) {
            // Absent fields fall back to defaults: item id -1, flags false, and modified set to
            // the current time.
            return ItemFlags(
                id = Id(item_id ?: -1),
                opened = flags?.opened ?: false,
                markedAsRead = flags?.marked_as_read ?: false,
                markedAsFavourite = flags?.marked_as_favourite ?: false,
                modified = flags?.modified ?: Date()
            )
        }
    }
}
