/*
 * Declares the current user, which may be null, and suspending calls that preload it, change its
 * picture and update its extras.
 */
package com.fendevo.android.core.domain.user

import android.net.Uri
import com.fendevo.android.core.data.BaseRepository

interface UserRepository : BaseRepository {
    fun getUser(): UserEntity?
    fun setUser(user: UserEntity?)
    suspend fun preloadUserInfo()
    suspend fun deletePicture()
    suspend fun postPicture(imgUri: Uri?)
    suspend fun updateUser(extrasMap: Map<String, String>)
}
