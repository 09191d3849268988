/*
 * Gives data repositories two coroutine exception handlers to attach when they launch work. One
 * turns a failure into an IncrowdException on the error flow that BaseRepository exposes; the
 * other only logs it.
 */
package com.fendevo.android.core.data

import com.welvodex.android.cdac.utils.DLog
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.remote.incrowdError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseDataRepository : BaseRepository {

    override val error = MutableStateFlow<IncrowdException?>(null)

    /**
     * Each failure overwrites the previous value, so only the latest error stays visible until
     * handledError resets it to null.
     */
    protected val innerHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            DLog.d(this@BaseDataRepository.javaClass.name, "Handled $exception")
            error.value = exception.incrowdError
        }
    }

    /**
     * Failures under this handler are logged at debug level and never reach error.
     */
    protected val ignoreHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            DLog.d(this@BaseDataRepository.javaClass.name, "Ignored $exception")
        }
    }
}
