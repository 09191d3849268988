/*
 * Fetches a menu's messages, message details and per-item flags from the remote service, and sends
 * flag updates back to it. Every call runs inside deliverErrorCall from BaseRemote before its
 * response is read. List responses are mapped to domain entities through the mapper and wrapped in
 * a PagedResponse, while flag responses become ItemFlags. Missing fields get defaults, and a
 * missing single item throws IncrowdException.
 */
package com.fendevo.android.core.data.message.remote

import com.welvodex.incrowd.android.framework.utils.DateTimeUtils.iso8601
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.message.MessageEntity
import java.util.Date

internal class MessageRetrofitRemote(
		private val service: MessageRetrofitService,
		private val mapper: MessageRemoteResponseMapper
): BaseRemote(),
		MessageRemoteDataSource {

	override suspend fun getItemsForMenu(menuId: MenuId): PagedResponse<MessageEntity> {
		val remoteResult = deliverErrorCall {
			service.getMessagesForMenu(menuId.value)
		}
		
		// A null results list becomes an empty page, and a null isMoreAvailable becomes false, so
		// callers treat the page as the last one.
		val results = remoteResult.results?.map {
			mapper.mapTo(it)
		} ?: emptyList()
		
		return PagedResponse(
				results,
				remoteResult.isMoreAvailable ?: false)
	}
	
	override suspend fun getMoreItemsForMenu(menuId: MenuId, lastItem: MessageEntity): PagedResponse<MessageEntity> {
		val remoteResult = deliverErrorCall {
			// Pages by passing the last item's id as before, so the next page starts from that
			// item onward.
			service.getMessagesForMenu(menuId.value, before = lastItem.id.value)
		}
	
		val results = remoteResult.results?.map {
			mapper.mapTo(it)
		} ?: emptyList()
	
		return PagedResponse(
				results,
				remoteResult.isMoreAvailable ?: false)
	}
	
	override suspend fun syncItemFlags(menuId: MenuId, modifiedSince: Date): List<ItemFlags> {
		val remoteResult = deliverErrorCall {
			service.getItemFlags(menuId.value, modifiedSince.iso8601())
		}
		
		return remoteResult.collection?.map {
			// Missing fields get defaults: a null item_id becomes Id(-1), null flags become false,
			// and a null modified becomes the current time, so such an entry can look freshly
			// modified.
			ItemFlags(
					Id(it.item_id ?: -1),
					it.flags?.opened ?: false,
					it.flags?.marked_as_read ?: false,
					it.flags?.marked_as_favourite ?: false,
					it.flags?.modified ?: Date()
			)
		} ?: emptyList()
	}
	
	override suspend fun getItemDetails(menuId: MenuId, itemId: Id): MessageEntity {
		val detailResponse = deliverErrorCall {
			service.getMessageDetails(menuId.value, itemId.value)
		}
	
		// A response without an item throws APP_ITEM_NOT_AVAILABLE instead of returning a partial
		// entity.
		return detailResponse.item?.let {
			mapper.mapTo(it)
		} ?:throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Unable to parse/retrieve item from api")
	}
	
	override suspend fun updateItemFlags(menuId: MenuId,
	                                     itemId: Id,
	                                     opened: Boolean?,
	                                     markedAsRead: Boolean?,
	                                     markedAsFavourite: Boolean?): ItemFlags {

		return deliverErrorCall {
					// Each flag argument goes into the request as given, null included.
					val updateRequest = UpdateItemFlagsRequest(
							opened = opened,
							marked_as_read = markedAsRead,
							marked_as_favourite = markedAsFavourite
					)
					service.updateItemFlags(menuId.value, itemId.value, updateRequest)
				}
				.item?.let {
					// The updated flags use the same defaults as syncItemFlags, but a missing item
					// throws APP_JSON_PARSE_ERROR instead.
					ItemFlags(
							Id(it.item_id ?: -1),
							it.flags?.opened ?: false,
							it.flags?.marked_as_read ?: false,
							it.flags?.marked_as_favourite ?: false,
							it.flags?.modified ?: Date()
							)
				} ?: throw IncrowdException(ErrorCodes.APP_JSON_PARSE_ERROR, "Unable to parse/retrieve item from api")
	}

	override suspend fun updateFeedbackCount(menuId: MenuId, itemId: Id): Int {
		val detailResponse = deliverErrorCall {
			// The fields parameter limits the response to id and social_count, and a missing item
			// or count yields 0.
			service.getMessageDetails(menuId.value, itemId.value, fields = "id,social_count")
		}
		
		return detailResponse.item?.socialCount ?: 0
	}

}
