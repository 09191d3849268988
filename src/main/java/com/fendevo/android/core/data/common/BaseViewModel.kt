/*
 * Base for view models that run coroutines under error-capturing handlers and expose loading and
 * error state as LiveData. Failures in launchHandled blocks land in incrowdErrorFlow, which is
 * merged with the optional repository's errorFlow into incrowdError. launchIgnoreExceptions only
 * logs failures. After an error is shown, callers invoke handledError to clear both sources.
 */
package com.fendevo.android.core.data.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.welvodex.android.cdac.utils.DLog
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.data.common.remote.incrowdError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf

abstract class BaseViewModel(private val baseRepository: BaseRepository? = null) : ViewModel() {

    /**
     * Assigning a new job cancels the previous one, so at most one tracked load runs. Loading
     * stays true until the property is set back to null, because a finished job does not clear it.
     */
    protected var jobLoading: Job? = null
        set(v) {
            field?.cancel()
            field = v
            _isLoading.postValue(v != null)
        }

    /**
     * Converts any uncaught exception into an IncrowdException and publishes it as this view
     * model's own error.
     */
    private val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            DLog.e("BaseViewModelHandler", "${this@BaseViewModel.javaClass.canonicalName} Caught error - $exception in context - $context")
            incrowdErrorFlow.value = exception.incrowdError
        }
    }

    private val handlerIgnore = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            DLog.e("BaseViewModelHandlerIgnore", "${this@BaseViewModel.javaClass.canonicalName}  Caught error - $exception in context - $context")
        }
    }

    abstract val _isLoading: MutableLiveData<Boolean>

    val isLoading: LiveData<Boolean>
        get() {
            return _isLoading
        }

    /**
     * Null when no repository was given, which selects the single-source branch of incrowdError.
     */
    private val repositoryErrorFlow = baseRepository?.errorFlow

    internal val incrowdErrorFlow = MutableStateFlow<IncrowdException?>(null)

    /**
     * With a repository, errors from both sources are merged into one LiveData; nulls are dropped,
     * so clearing an error emits nothing. Read as a property or through getIncrowdError().
     */
    @get:JvmName("incrowdErrorLiveData")
    val incrowdError = if (repositoryErrorFlow != null) flowOf(
        incrowdErrorFlow.filterNotNull(),
        repositoryErrorFlow.filterNotNull()
    ).flattenMerge().asLiveData() else incrowdErrorFlow.filterNotNull().asLiveData()

    fun getIncrowdError(): LiveData<IncrowdException> {
        return incrowdError
    }

    /**
     * Clears both sources; because nulls are filtered out, observers receive nothing until the
     * next error.
     */
    fun handledError() {
        incrowdErrorFlow.value = null
        baseRepository?.handledError()
    }

    /**
     * Defaults to Dispatchers.IO. The handler is joined to the dispatcher in the context, so an
     * uncaught failure goes to incrowdErrorFlow.
     */
    protected fun CoroutineScope.launchHandled(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        function: suspend () -> Unit,
    ): Job {
        return launchContext(dispatcher + handler, function)
    }

    protected fun CoroutineScope.launchIgnoreExceptions(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        function: suspend () -> Unit,
    ): Job {
        return launchContext(dispatcher + handlerIgnore, function)
    }

    /**
     * Wraps the body in launch with the given context; both protected launchers pass through here.
     */
    private fun CoroutineScope.launchContext(
        context: CoroutineContext = EmptyCoroutineContext,
        function: suspend () -> Unit,
    ): Job {
        return launch(context) {
            function()
        }
    }
}
