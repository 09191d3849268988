/*
 * Adapts a Retrofit-style service to the media stream data source, running each service call
 * inside deliverErrorCall and then turning the raw response into domain entities. Single-item
 * responses go through the injected mapper, and a response with no item becomes an
 * IncrowdException with API_OBJECT_NOT_FOUND. List responses fall back to an empty list when their
 * results are null.
 */
package com.fendevo.android.core.data.mediastream.remote

import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.common.remote.BaseResponse
import com.fendevo.android.core.data.mediastream.MediaStreamRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaItemEntity
import com.fendevo.android.core.domain.mediastream.MediaItemLikeFlagsEntity
import com.fendevo.android.core.domain.mediastream.MediaUserEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal class MediaStreamRetrofitRemote(
    val service: MediaStreamRetrofitService,
    val mapper: MediaStreamRemoteResponseMapper
) : BaseRemote(), MediaStreamRemoteDataSource {

    override suspend fun loadMediaItems(
        menuId: MenuId,
        sinceItem: MediaItemEntity?,
        beforeItem: MediaItemEntity?,
        limit: Int?,
        filterString: String?
    ): PagedResponse<MediaItemEntity> = deliverErrorCall {
        // The boundary items are reduced to their id values, so a null sinceItem or beforeItem
        // sends a null cursor.
        service.loadMediaItems(
            menuId.value,
            since = sinceItem?.id?.value,
            before = beforeItem?.id?.value,
            limit = limit,
            filerString = filterString
        )
    }.let {
        // A null results list gives an empty page, and a null isMoreAvailable counts as no further
        // pages.
        PagedResponse(
            items = it.results?.map(mapper::mapTo) ?: listOf(),
            moreAvailable = it.isMoreAvailable ?: false
        )
    }

    override suspend fun loadMediaItem(menuId: MenuId, itemId: Id): MediaItemEntity =
        deliverErrorCall {
            service.loadMediaItemDetailed(menuId = menuId.value, itemId = itemId.value)
        }.mediaItem.let {
            if (it != null) {
                mapper.mapTo(it)
            } else {
                // A response without a media item is treated as an error, not as a null result.
                throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND)
            }
        }

    /**
     * Returns the entity mapped from the like response rather than the item passed in.
     */
    override suspend fun toggleLikeMediaItem(item: MediaItemEntity): MediaItemEntity =
        deliverErrorCall {
            service.likeMediaItem(menuId = item.menuId.value, itemId = item.id.value)
        }.mediaItem.let {
            if (it != null) {
                mapper.mapTo(it)
            } else {
                throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND)
            }
        }

    override suspend fun syncLikesForItems(menuId: MenuId, items: List<MediaItemEntity>) =
        deliverErrorCall {
            // Item ids are joined with commas, so ids 4, 9 and 12 become "4,9,12".
            service.syncMediaLikes(menuId.value, items.map { it.id.value }.joinToString(","))
        }.results?.map {
            MediaItemLikeFlagsEntity(
                itemId = Id.parse(it.key.toIntOrNull()),
                likes = it.value.likes ?: 0,
                isLiked = it.value.didLike ?: false
            )
        } ?: listOf()

    override suspend fun loadLikersForItem(menuId: MenuId, itemId: Id) =
        deliverErrorCall { service.loadMediaItemLikers(menuId.value, itemId.value) }.results?.map {
            // A null alias or username becomes an empty string, so the entity always gets non-null
            // text.
            MediaUserEntity(
                Id.parse(it.userId),
                it.alias ?: "",
                it.username ?: ""
            )
        } ?: listOf()

    override suspend fun postMediaItem(
        menuId: MenuId,
        message: RequestBody,
        media: MultipartBody.Part?
    ) = deliverErrorCall {
        // Returns the mapped item from the response, and a response without one throws as in
        // loadMediaItem.
        service.postMediaItem(menuId.value, message, media)
    }.mediaItem.let {
        if (it != null) {
            mapper.mapTo(it)
        } else {
            throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND)
        }
    }

    /**
     * Returns the response's result field as it is, without mapping.
     */
    override suspend fun deleteMediaItem(item: MediaItemEntity) =
        deliverErrorCall {
            service.deleteMediaItem(
                menuId = item.menuId.value,
                itemId = item.id.value
            )
        }.result

    companion object {
        private const val MEDIASTREAM_LIMIT_DEFAULT = -1
    }
}
