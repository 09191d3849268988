/*
 * Network operations the user repository calls, each keyed by user id. Loading and updating return
 * a mapped entity, and the picture calls report their outcome.
 */
package com.fendevo.android.core.data.user

import com.fendevo.android.core.api.responsemodels.FilesJson
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.user.UserEntity
import okhttp3.MultipartBody

internal interface UserRemoteDataSource {
    suspend fun loadUser(userId: Id) : UserEntity
    suspend fun postPicture(userId: Id, profPic: MultipartBody.Part): FilesJson.ThumbnailJson?
    suspend fun deletePicture(userId: Id): Boolean
    suspend fun updateUser(userId: Id, extrasMap: Map<String, String>): UserEntity
}
