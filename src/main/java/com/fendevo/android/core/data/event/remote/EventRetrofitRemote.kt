/*
 * Adapts the remote event API to the event data source by running each service call through
 * deliverErrorCall from BaseRemote and turning the response into domain values. Event lists and
 * details go through the mapper, while item flag responses are built into ItemFlags inline, with
 * defaults for missing fields. A response without its expected item raises IncrowdException.
 */
package com.fendevo.android.core.data.event.remote

import com.welvodex.incrowd.android.framework.utils.DateTimeUtils.iso8601
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.data.message.remote.ItemFlagsJson
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.event.EventEntity
import java.util.Date

class EventRetrofitRemote(
  private val service: EventRetrofitService,
  private val mapper: EventRemoteResponseMapper
) : BaseRemote(), EventRemoteDataSource {

  /**
   * A null results list gives an empty page, and missing paging info means no more pages are
   * available.
   */
  override suspend fun getEvents(menuId: MenuId, page: Int): PagedResponse<EventEntity> = deliverErrorCall { service.getEventsForMenu(menuId.value, page) }.let {
    PagedResponse(
      items = it.results.orEmpty().map { mapper.mapTo(it) },
      moreAvailable = it.pagingInfo?.isMoreAvailable() ?: false
    )
  }

  /**
   * modifiedSince is sent as an ISO 8601 string.
   */
  override suspend fun syncItemFlags(menuId: MenuId, modifiedSince: Date): List<ItemFlags> = deliverErrorCall { service.getItemFlags(menuId.value, modifiedSince.iso8601()) }.let {
    // Missing fields get defaults: item id -1, each flag false, and modified set to the current
    // time at mapping.
    it.collection.orEmpty().map { x: ItemFlagsJson -> ItemFlags(Id(x.item_id ?: -1), x.flags?.opened ?: false, x.flags?.marked_as_read ?: false, x.flags?.marked_as_favourite ?: false, x.flags?.modified ?: Date()) }
  }

  /**
   * An absent item in the response throws APP_ITEM_NOT_AVAILABLE instead of returning null.
   */
  override suspend fun getEventDetails(menuId: MenuId, itemId: Id): EventEntity = (deliverErrorCall { service.getEventDetails(menuId.value, itemId.value) }.item?.let { mapper.mapTo(it) } ?: throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Unable to parse/retrieve item from api"))

  /**
   * Uses the same defaults as syncItemFlags, but an absent item throws APP_JSON_PARSE_ERROR.
   */
  override suspend fun updateItemFlags(menuId: MenuId, itemId: Id, opened: Boolean, markedAsRead: Boolean, markedAsFavourite: Boolean): ItemFlags = deliverErrorCall { service.updateItemFlags(menuId.value, itemId.value, UpdateItemFlagsRequest(opened, markedAsRead, markedAsFavourite)) }.item?.let { x: ItemFlagsJson -> ItemFlags(Id(x.item_id ?: -1), x.flags?.opened ?: false, x.flags?.marked_as_read ?: false, x.flags?.marked_as_favourite ?: false, x.flags?.modified ?: Date()) } ?: throw IncrowdException(ErrorCodes.APP_JSON_PARSE_ERROR, "Unable to parse/retrieve item from api")

  /**
   * Asks the details endpoint for only the id and social_count fields, and a missing item or count
   * gives 0.
   */
  override suspend fun updateFeedbackCount(menuId: MenuId, itemId: Id): Int = deliverErrorCall { service.getEventDetails(menuId.value, itemId.value, "id,social_count") }.item?.socialCount ?: 0
}
