/*
 * Downloads a file by appending the given path to the global API base URL and turning the HTTP
 * status into either the body or an exception.
 */
package com.fendevo.android.core.data.file.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.file.FileRemoteDataSource
import okhttp3.ResponseBody

class FileRetrofitRemote(private val service: FileRetrofitService) : BaseRemote(), FileRemoteDataSource {

    override suspend fun downloadFile(url: String): ResponseBody? =
        service.getFile(LibraryApp.getGlobals().API_URL + url).let {
            // Any 2xx status returns the body, which may itself be null; 404 throws
            // object-not-found; every other status, such as 500, throws an undefined connection
            // issue.
            when (it.code()) {
                in 200..299 -> {
                    it.body()
                }
                404 -> {
                    throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND, "Not found")
                }
                else -> {
                    throw IncrowdException(ErrorCodes.APP_UNDEFINED_CONNECTION_ISSUE, "Other download error")
                }
            }
        }
}
