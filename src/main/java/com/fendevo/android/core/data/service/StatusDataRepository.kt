package com.fendevo.android.core.data.service

import com.welvodex.android.cdac.utils.DLog
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.common.remote.incrowdError
import com.fendevo.android.core.domain.service.StatusEntity
import com.fendevo.android.core.domain.service.StatusRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatusDataRepository(
    private val remote: StatusRemoteDataSource,
    private val externalScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), StatusRepository {

    /**
     * public api
     */
    override suspend fun loadStatusMessageSuspend(): StatusEntity? {
        return remote.loadStatusMessage()
    }

    override fun loadStatusMessage(onSuccess: (StatusEntity?) -> Unit) {
        // Runs on the injected dispatcher (IO by default) in externalScope, not the caller's
        // scope. A failure is logged and reported as no status (null), on the main thread.
        externalScope.launch(dispatcher + getCallbackErrorHandler { externalScope.launch(Dispatchers.Main) { onSuccess(null) } }) {
            val result = loadStatusMessageSuspend()
            // onSuccess always runs on the main thread.
            withContext(Dispatchers.Main) {
                onSuccess(result)
            }
        }
    }

    // Logs the failure and hands it on as an IncrowdException
    private fun getCallbackErrorHandler(onError: (IncrowdException) -> Unit = {}): CoroutineExceptionHandler {
        // Maps any exception to an IncrowdException before calling onError.
        return CoroutineExceptionHandler { _, exception ->
            DLog.d(this.javaClass.name, "getCallbackErrorHandler $exception")
            onError(exception.incrowdError)
        }
    }
}
