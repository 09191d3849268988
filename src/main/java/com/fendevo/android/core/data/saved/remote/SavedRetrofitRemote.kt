/*
 * Fetches saved items and updates item flags through SavedRetrofitService, turning raw responses
 * into domain objects. loadSaved returns one page of entities mapped by SavedRemoteResponseMapper,
 * with a flag for further pages. updateItemFlags converts the returned item into ItemFlags. Both
 * calls go through deliverErrorCall from BaseRemote before any result is read.
 */
package com.fendevo.android.core.data.saved.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsResponse
import com.fendevo.android.core.data.saved.SavedRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.saved.SavedEntity
import java.util.Date

internal class SavedRetrofitRemote(
    val service: SavedRetrofitService,
    val mapper: SavedRemoteResponseMapper,
) : BaseRemote(), SavedRemoteDataSource {

    /**
     * Read from the current session on every access, so each request uses the whitelabel that is
     * active when it is made.
     */
    private val whitelabelId: Int get() = LibraryApp.getCurrent().currentSession.whitelabelId

    override suspend fun loadSaved(
        query: String,
        page: Int,
        models: List<String>,
        menus: List<MenuId>
    ): PagedResponse<SavedEntity> {
        val response = deliverErrorCall {
            // An empty query is sent as null, which Retrofit leaves out of the URL. Models and
            // menus go as comma-separated lists, so menu ids 3 and 7 become "3,7".
            service.loadSavedItems(
                whitelabelId = whitelabelId,
                q = if (query.isNotEmpty()) query else null,
                page = page,
                models = models.joinToString(","),
                menus = menus.map { it.value }.joinToString(",")
            )
        }

        // A missing result list gives an empty page, and missing paging info means no more pages.
        return PagedResponse(
            items = response.results?.map(mapper::mapTo) ?: emptyList(),
            moreAvailable = response.pagingInfo?.isMoreAvailable() ?: false
        )
    }

    override suspend fun updateItemFlags(
        menuId: MenuId,
        itemId: Id,
        markedAsFavourite: Boolean?
    ): ItemFlags {
        val response = deliverErrorCall {
            service.updateItemFlags(
                menuId = menuId.value,
                itemId = itemId.value,
                body = UpdateItemFlagsRequest(true, true, marked_as_favourite = markedAsFavourite)
            )
        }

        // A response with no item is raised as a JSON parse error.
        val item =
            response.item ?: throw IncrowdException(ErrorCodes.APP_JSON_PARSE_ERROR, "Unable to parse/retrieve item from api")

        return with(item) {
            // A missing item id becomes -1, missing flags default to false, and a missing modified
            // time becomes the current time.
            ItemFlags(
                id = Id(item_id ?: -1),
                opened = flags?.opened ?: false,
                markedAsRead = flags?.marked_as_read ?: false,
                markedAsFavourite = flags?.marked_as_favourite ?: false,
                modified = flags?.modified ?: Date()
            )
        }
    }
}
