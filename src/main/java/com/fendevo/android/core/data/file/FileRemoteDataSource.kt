/*
 * Fetches the raw body for a URL; the repository treats null as failure.
 */
package com.fendevo.android.core.data.file

import okhttp3.ResponseBody

interface FileRemoteDataSource {

    suspend fun downloadFile(url: String): ResponseBody?
}
