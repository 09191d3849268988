/*
 * Saves the body of a URL to a local file and reports success as a Boolean. The suspend form
 * fetches the body from the remote source and copies it to the file. The callback form runs the
 * suspend form in the external scope on the given dispatcher, which is IO by default, and delivers
 * the result on the main thread. If that coroutine throws, its exception handler delivers false
 * instead.
 */
package com.fendevo.android.core.data.file

import com.welvodex.android.cdac.utils.DLog
import com.fendevo.android.core.data.BaseDataRepository
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileDataRepository(
    private val remote: FileRemoteDataSource,
    private val externalScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), FileRepository {

    companion object {
        private const val TAG = "FileDataRepository"
    }

    override suspend fun downloadFile(url: String, file: File): Boolean {
        val responseBody = remote.downloadFile(url)
        // A null body gives false, and copy errors become false in loadData, but an exception
        // thrown by remote.downloadFile reaches the caller.
        return responseBody?.byteStream()?.let { loadData(file, it) } ?: false
    }

    override fun downloadFile(url: String, file: File, onFinished: (result: Boolean) -> Unit) {
        externalScope.launch(dispatcher + getHandlerError(onFinished = onFinished)) {
            val isSuccess = downloadFile(url, file)
            withContext(Dispatchers.Main) {
                onFinished.invoke(isSuccess)
            }
        }
    }

    private fun loadData(file: File, inputStream: InputStream): Boolean {
        return try {
            inputStream.copyInputStreamToFile(file)
            true
        } catch (e: Exception) {
            DLog.e(TAG, "load stream to file error - $e")
            false
        }
    }

    private fun InputStream.copyInputStreamToFile(file: File) {
        // The use blocks close the input stream and the file output even if reading or writing
        // throws.
        this.use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(1 * 1024) // buffer size
                while (true) {
                    val byteCount = input.read(buffer)
                    // read returns -1 at end of stream; a count of 0 also ends the loop.
                    if (byteCount <= 0) break
                    output.write(buffer, 0, byteCount)
                }
            }
        }
    }

    private fun getHandlerError(onFinished: (result: Boolean) -> Unit) =
        CoroutineExceptionHandler { _, exception ->
            DLog.d(javaClass.name, "getHandlerError $exception")
            // The handler may run on the failing worker thread, so the callback is launched on
            // Main.
            externalScope.launch(Dispatchers.Main) { onFinished(false) }
        }
}
