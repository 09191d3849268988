/*
 * Implements the user remote data source on the Retrofit service. Each method wraps one service
 * call in deliverErrorCall from BaseRemote and shapes the response for callers. Load and update
 * pass the returned user JSON through the mapper, and throw IncrowdException with
 * API_OBJECT_NOT_FOUND when the body has no user.
 */
package com.fendevo.android.core.data.user.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.api.responsemodels.FilesJson
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.user.UserRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.user.UserEntity
import okhttp3.MultipartBody

internal class UserRetrofitRemote(
    private val service: UserRetrofitService,
    private val mapper: UserRemoteResponseMapper
) : BaseRemote(), UserRemoteDataSource {

    /**
     * Read from the current LibraryApp session on every access, so each request uses the session
     * current when it is sent, not the one current when this object was built.
     */
    private val whitelabelId: Int
        get() = LibraryApp.getCurrent().currentSession.whitelabelId

    override suspend fun loadUser(userId: Id): UserEntity {
        val response = deliverErrorCall {
            service.getUser(userId.value)
        }

        return (response.user ?: throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND, "Can't found user in base"))
            .let { mapper.mapTo(it) }
    }

    override suspend fun deletePicture(userId: Id): Boolean {
        val response = deliverErrorCall {
            service.deleteProfilePicture(whitelabelId, userId.value)

        }

        return response.isSuccessful
    }

    override suspend fun postPicture(userId: Id, profPic: MultipartBody.Part): FilesJson.ThumbnailJson? {
        val response = deliverErrorCall {
            service.postProfilePicture(whitelabelId, userId.value, profPic)

        }
        // Only the first attachment is returned; a missing or empty list yields null.
        return response.attachments?.firstOrNull()
    }

    override suspend fun updateUser(userId: Id, extrasMap: Map<String, String>): UserEntity {
        // The alias goes into its own body field; every other entry is sent as an extra
        val alias = extrasMap["alias"]
        // For example, {alias=x, city=y} sends alias x and extras {city=y}; with no alias key,
        // alias is null and every entry stays an extra.
        val extras = extrasMap.filterKeys { it != "alias" }
        val response = deliverErrorCall {
            service.updateUser(whitelabelId, userId.value, UserPutBody(alias, extras))
        }
        return (response.user ?: throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND, "Can't found user in base"))
            .let { mapper.mapTo(it) }
    }

}
