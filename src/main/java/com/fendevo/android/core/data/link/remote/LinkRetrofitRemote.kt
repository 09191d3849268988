/*
 * Fetches link lists, link details, resolved URLs and item flag updates from the server through
 * LinkRetrofitService, and turns the replies into domain objects. Each call runs inside
 * deliverErrorCall from BaseRemote, and its result is then mapped by LinkRemoteResponseMapper or
 * built directly; missing required data ends in an IncrowdException.
 */
package com.fendevo.android.core.data.link.remote

import com.welvodex.incrowd.android.framework.utils.DateTimeUtils.iso8601
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.link.LinkRemoteDataSource
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.link.LinkEntity
import java.util.Date

/**
 * Retrofit specific implementation of [LinkRemoteDataSource] which makes use of the [retrofit2.Retrofit]
 * framework to execute the http(s) call.
 *
 * @constructor
 *
 * @param service The service used to wrap the API endpoints provided by the retrofit framework.
 * @param mapper The mapper used to map the responses to the requested data objects.
 */

internal class LinkRetrofitRemote(

    private val service: LinkRetrofitService,
    private val mapper: LinkRemoteResponseMapper,

    ) : BaseRemote(), LinkRemoteDataSource {

    /**
     * Fetches one page for the menu; a non-null lastItem limits results to links changed since its
     * modified date, while null sends no modified_since filter.
     */
    override suspend fun getLinks(
        menuId: Int,
        page: Int,
        lastItem: LinkEntity?,
    ): PagedResponse<LinkEntity> =
        deliverErrorCall {
            service.getLinks(
                menuId = menuId,
                page = page,
                modifiedSince = lastItem?.modified?.iso8601()
            )
        }.run {
            // Null results become an empty list, and moreAvailable is true only when pagingInfo
            // exists and reports more; a missing pagingInfo means false.
            PagedResponse(
                items = results
                    ?.map { mapper.mapTo(it) }
                    ?: listOf(),
                moreAvailable = pagingInfo?.isMoreAvailable == true
            )
        }

    override suspend fun getDetails(
        menuId: Int,
        itemId: Int
    ): LinkEntity = deliverErrorCall {
        service.getLinkDetails(menuId, itemId)
    }.run {
        // A reply without a link is reported as APP_ITEM_NOT_AVAILABLE instead of returning null.
        link?.let {
            mapper.mapTo(it)
        } ?: throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Item not found")
    }

    /**
     * Returns null when the reply has no link or that link has no url.
     */
    override suspend fun resolveLink(menuId: Int, itemId: Int): String? =
        deliverErrorCall {
            service.getResolvedLink(menuId, itemId)
        }.link?.url

    override suspend fun updateItemFlags(
        menuId: Int,
        itemId: Int,
        opened: Boolean?,
        markedAsRead: Boolean?,
        markedAsFavourite: Boolean?
    ): ItemFlags = deliverErrorCall {
        // The three flag arguments go into the request unchanged, nulls included.
        service.updateItemFlags(
            menuId,
            itemId,
            UpdateItemFlagsRequest(
                opened = opened,
                marked_as_read = markedAsRead,
                marked_as_favourite = markedAsFavourite
            )
        )
    }.run {
        // A missing item reaches the outer elvis and throws APP_JSON_PARSE_ERROR; a missing
        // item_id becomes Id(-1), missing flags become false, and a missing modified date becomes
        // the current time.
        item?.let {
            ItemFlags(
                id = Id(it.item_id ?: -1),
                opened = it.flags?.opened ?: false,
                markedAsRead = it.flags?.marked_as_read ?: false,
                markedAsFavourite = it.flags?.marked_as_favourite ?: false,
                modified = it.flags?.modified ?: Date()
            )
        }
    } ?: throw IncrowdException(
        ErrorCodes.APP_JSON_PARSE_ERROR,
        "Unable to parse/retrieve item from api"
    )
}
