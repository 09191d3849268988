/*
 * Implements the social remote data source on top of the injected service. Every method wraps one
 * service call in deliverErrorCall, inherited from BaseRemote, then shapes the response through
 * the mapper. The social type is sent as its lowercased enum name. Paged loads become a
 * PagedResponse with a more-available flag. Single-item calls throw API_OBJECT_NOT_FOUND when the
 * response has no item, and deletes return the response's result flag.
 */
package com.fendevo.android.core.data.social.remote

import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.social.SocialRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.social.SocialEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SocialRetrofitRemote(
  val service: SocialRetrofitService,
  val mapper: SocialRemoteResponseMapper
) : BaseRemote(), SocialRemoteDataSource {
  override suspend fun loadSocialItems(
    socialType: SocialType,
    itemId: Id,
    page: Int
  ): PagedResponse<SocialEntity> {
    val response = deliverErrorCall {
      service.loadSocialItems(socialType.name.lowercase(), itemId.value, page)
    }
    // A null results list gives an empty page, and a missing pagingInfo means no further page. For
    // example, results null and pagingInfo null give PagedResponse(empty, false).
    return PagedResponse(
      (response.results ?: emptyList()).map { mapper.mapTo(it) },
      response.pagingInfo?.isMoreAvailable() ?: false
    )
  }

  override suspend fun loadRepliesToSocial(
    socialId: Id,
    page: Int
  ): PagedResponse<SocialEntity> {
    val response = deliverErrorCall {
      service.loadReplies(socialId.value, page)
    }
    // Unlike loadSocialItems, the more flag is read straight from the response rather than through
    // pagingInfo, and null counts as false.
    return PagedResponse(
      (response.results ?: emptyList()).map { mapper.mapTo(it) },
      response.isMoreAvailable ?: false
    )
  }

  override suspend fun loadSingleSocial(
    socialType: SocialType,
    itemId: Id,
    socialId: Id
  ): SocialEntity {
    val response = deliverErrorCall {
      service.loadSingleSocial(socialType.name.lowercase(), itemId.value, socialId.value)
    }
    // A response without an item is turned into an exception, so callers get either a mapped
    // entity or a throw, never null.
    return response.item?.let { mapper.mapTo(it) } ?: throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND)
  }

  override suspend fun updateSingleSocial(
    socialType: SocialType,
    itemId: Id,
    socialId: Id,
    message: RequestBody,
    media: MultipartBody.Part?
  ): SocialEntity {
    val response = deliverErrorCall {
      service.updateSingleSocial(
        socialType.name.lowercase(),
        itemId.value,
        socialId.value,
        message,
        media
      )
    }
    return response.item?.let { mapper.mapTo(it) } ?: throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND)
  }

  override suspend fun toggleLike(socialId: Id, isLiked: Boolean): SocialEntity {
    val response = deliverErrorCall {
      // isLiked is the current state: false sends likeSocial and true sends dislikeSocial, so the
      // call flips it and returns the entity the service sends back.
      if (isLiked.not()) {
        service.likeSocial(socialId.value)
      } else {
        service.dislikeSocial(socialId.value)
      }
    }
    return response.item?.let { mapper.mapTo(it) } ?: throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND)
  }

  override suspend fun postSocial(
    socialType: SocialType,
    itemId: Id,
    message: RequestBody,
    media: MultipartBody.Part?
  ): SocialEntity {
    val response = deliverErrorCall {
      service.postSocial(socialType.name.lowercase(), itemId.value, message, media)
    }
    return response.item?.let { mapper.mapTo(it) } ?: throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND)
  }

  override suspend fun deleteSocial(
    socialType: SocialType,
    itemId: Id,
    socialId: Id
  ): Boolean {
    // The response's result flag is passed through as is, so a false result reaches the caller as
    // false rather than as an exception.
    return deliverErrorCall {
      service.deleteSocial(socialType.name.lowercase(), itemId.value, socialId.value)
    }.result
  }

  override suspend fun postReply(socialId: Id, message: RequestBody): SocialEntity {
    val response = deliverErrorCall {
      service.postReply(socialId.value, message)
    }
    return response.item?.let { mapper.mapTo(it) } ?: throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND)
  }

  /**
   * Reply deletion is keyed by the parent socialId plus the reply's subSocialId, with no social
   * type or item id.
   */
  override suspend fun deleteReply(socialId: Id, subSocialId: Id): Boolean {
    return deliverErrorCall {
      service.deleteReply(socialId.value, subSocialId.value)
    }.result
  }
}
