/*
 * Defines the suspend operations the social layer needs from the server, in domain terms: callers
 * pass Id and SocialType and get SocialEntity or PagedResponse back. The Retrofit service takes
 * Int ids and String types instead, so an implementation must convert both ways.
 */
package com.fendevo.android.core.data.social

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.social.SocialEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface SocialRemoteDataSource {

    suspend fun loadSocialItems(socialType: SocialType, itemId: Id, page: Int): PagedResponse<SocialEntity>
    suspend fun loadRepliesToSocial(socialId: Id, page: Int): PagedResponse<SocialEntity>

    suspend fun postReply(socialId: Id, message: RequestBody): SocialEntity
    suspend fun postSocial(socialType: SocialType, itemId: Id, message: RequestBody, media: MultipartBody.Part?): SocialEntity

    suspend fun toggleLike(socialId: Id, isLiked: Boolean): SocialEntity

    /**
     * Top-level items are addressed through their type and parent item, while replies are
     * addressed only through their parent social id.
     */
    suspend fun deleteSocial(socialType: SocialType, itemId: Id, socialId: Id): Boolean
    suspend fun deleteReply(socialId: Id, subSocialId: Id): Boolean

    suspend fun loadSingleSocial(socialType: SocialType, itemId: Id, socialId: Id): SocialEntity
    suspend fun updateSingleSocial(
        socialType: SocialType, itemId: Id, socialId: Id,
        message: RequestBody,
        media: MultipartBody.Part?
    ) : SocialEntity
}
