/*
 * Logs a user in through one of two remote login calls, then stores the resulting user and session
 * in shared app state. It also clears the session on logout and pushes the device ID. The callback
 * and fire-and-forget variants run on externalScope with the given dispatcher. Their failures go
 * through one shared exception handler, which logs them and reports them on the main thread.
 */
package com.fendevo.android.core.data.session

import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.common.remote.incrowdError
import com.fendevo.android.core.domain.session.SessionEntity
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.domain.user.UserEntity
import com.fendevo.android.core.domain.user.UserRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SessionDataRepository(
    private val remote: SessionRemoteDataSource,
    private val userRepository: UserRepository,
    internal val externalScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), SessionRepository {

    /**
     * Suspends until the remote call returns. If that call throws, neither the user repository nor
     * the current session is changed. The user is stored before the session is set on the current
     * app state.
     */
    override suspend fun login(username: String, password: String): SessionEntity {

        // Single-app builds use the token based login, all others the old one
        val session = if (LibraryApp.getGlobals().WHITELABEL_STRING_ID != LibraryApp.getGlobals().SINGLE_APP_ID) {
            remote.loginOld(username, password)
        } else {
            remote.login(
                username, password,
                LibraryApp.getGlobals().API_TOKEN,
                LibraryApp.getCurrent().lastWhitelabelString
            )
        }
        val current = LibraryApp.getCurrent()

        val user = UserEntity.fromSession(session.user, session.userId)
        userRepository.setUser(user)
        current.session = session;
        return session
    }

    override fun loginWithCallback(
        username: String,
        password: String,
        onSuccess: (userId: Int, whitelableId: Int) -> Unit,
        onError: (IncrowdException) -> Unit,
    )  {
        // An exception thrown by login skips the Main block and goes to the handler, which passes
        // it to onError.
        externalScope.launch(dispatcher + getCallbackErrorHandler(onError)) {
            val session = login(username, password)
            withContext(Dispatchers.Main) {
                // A session that fails isValid has already been stored by login; only this
                // callback reports it, as APP_AUTH_CHECK_TIME.
                if (session.isValid()) {
                    onSuccess(
                        session.userId,
                        session.whitelabelId
                    )
                } else {
                    onError(IncrowdException(ErrorCodes.APP_AUTH_CHECK_TIME))
                }
            }
        }
    }

    override fun logout() {
        externalScope.launch(dispatcher + getCallbackErrorHandler()) {
            // The delete carries the session's token; the local session is cleared even when it
            // fails, so the app is logged out either way; the failure is only logged.
            try {
                remote.deleteSession()
            } finally {
                LibraryApp.getCurrent().session = null
            }
        }
    }

    override fun sendNotificationSettings() {
        // The Boolean result of pushDeviceId is ignored, and a thrown failure is only logged,
        // since the handler's default onError does nothing.
        externalScope.launch(dispatcher + getCallbackErrorHandler()) {
            remote.pushDeviceId()
        }
    }

    /**
     * Built as a context element keyed by CoroutineExceptionHandler, so launch uses it for
     * uncaught exceptions.
     */
    private fun getCallbackErrorHandler(onError: (IncrowdException) -> Unit = {}) =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                DLog.d(
                    this@SessionDataRepository.javaClass.name,
                    "getCallbackErrorHandler ${exception}"
                )
                // handleException runs on the thread where the failure happened, so the callback
                // is moved to Main in a new coroutine. The throwable is first converted with
                // incrowdError.
                externalScope.launch(Dispatchers.Main) {
                    onError(exception.incrowdError)
                }
            }
        }
}
