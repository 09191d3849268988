/*
 * Keeps the current user in memory and edits it through the remote source. Every remote call takes
 * its id from the cached user, so setUser with an entity that has an id must run first. Each
 * result replaces the cached entity. For a picture upload, the code decodes the URI to a bitmap,
 * writes it as a JPEG to a cache file, wraps the bytes as a multipart part, and then deletes the
 * file.
 */
package com.fendevo.android.core.data.user

import android.graphics.Bitmap
import android.net.Uri
import com.welvodex.android.cdac.utils.FileUtils
import com.welvodex.android.cdac.utils.IOUtils
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.user.UserEntity
import com.fendevo.android.core.domain.user.UserRepository
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.assist.ImageSize
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream

internal class UserDataRepository (private val remote: UserRemoteDataSource)
    : BaseDataRepository(), UserRepository {

    private var user: UserEntity? = null

    override fun getUser(): UserEntity? = user

    override fun setUser(user: UserEntity?) {
        this.user = user
    }

    /**
     * Throws IllegalArgumentException when no user is cached or its id is null.
     */
    private fun getUserId(): Id = requireNotNull(getUser()?.id)

    override suspend fun preloadUserInfo() {
        val userId : Id = getUserId()

        setUser(remote.loadUser(userId))
    }

    override suspend fun deletePicture() {
        if (remote.deletePicture(getUserId())) {
            // After a confirmed delete, only the cached hash is cleared to an empty string; the
            // user is not reloaded.
            changedPicture("")
        }
    }

    override suspend fun postPicture(imgUri: Uri?)  {
        // A null URI or any failure while preparing the image ends the call with no remote
        // request.
        val avatar = (getMultipartPicturePost(imgUri) ?: return)

        val image = remote.postPicture(getUserId(), avatar)

        if (image != null) {
            changedPicture(image.generateUri())
        }
    }

    override suspend fun updateUser(extrasMap: Map<String, String>) {
        setUser(remote.updateUser(getUserId(), extrasMap))
    }

    private fun changedPicture(profilePictureHash: String) {
        // Has no effect while no user is cached, because copy runs only on a non-null entity.
        setUser(getUser()?.copy(profilePictureHash = profilePictureHash))
    }

    private fun getMultipartPicturePost(uri: Uri?): MultipartBody.Part? {
        val profilePicturePath = uri?.toString() ?: return null
        // The name is fixed, and the finally block removes the file whether or not the part was
        // built.
        val file = File(LibraryApp.getCurrent().cacheDir, "avatar.jpg")

        try {
            // Loads at a target of 1024 by 1024 with EXACTLY scaling and EXIF orientation applied.
            val options = DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).considerExifParams(true).build()

            val imageLoader = ImageLoader.getInstance()

            val bitmap =
                imageLoader.loadImageSync(profilePicturePath, ImageSize(1024, 1024), options)
                    ?: throw IncrowdException(ErrorCodes.APP_USER_UPLOAD_PROFILE_PICTURE_FAILED, "Unable to load avatar")

            val fos = FileOutputStream(file)

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            bitmap.recycle()

            IOUtils.closeSilently(fos)

            // The bytes are copied into memory before the finally block deletes the file, so the
            // returned part does not depend on the file.
            val data = file.readBytes()

            val filePayload = data.toRequestBody()

            // The server receives the image under the form field "profPic" with the file name
            // avatar.jpg.
            return MultipartBody.Part.createFormData("profPic", file.name, filePayload)
        } catch (ex: Exception) {
            // Any failure means there is nothing to upload
        } finally {
            FileUtils.delete(file)
        }

        return null
    }
}
