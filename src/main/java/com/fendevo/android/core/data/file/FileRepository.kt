/*
 * Contract for saving a URL to a file, either suspending or through a callback.
 */
package com.fendevo.android.core.data.file

import com.fendevo.android.core.data.BaseRepository
import java.io.File

interface FileRepository : BaseRepository {

    suspend fun downloadFile(url: String, file: File): Boolean

    fun downloadFile(url: String, file: File, onFinish: (result: Boolean) -> Unit)
}
