/*
 * Runs a login for a screen: it marks the screen busy and calls the session repository with the
 * user's credentials. On callback it either fills the user's api ids and reports success, or
 * reports the error; either way it then clears busy.
 */
package com.fendevo.android.core.auth

import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.domain.session.SessionRepository

class AuthLoginHandler(internal var screen: AuthLoginScreen, private val sessionRepository: SessionRepository) {
    var isLoading = false
        private set

    internal fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        screen.setIsBusy(isLoading)
    }

    fun login(user: User?) {
        user ?: return

        // Calls made while a login is in flight are ignored, so only one request runs at a time.
        if (!isLoading) {
            setLoading(true)
            val username = user.userName
            val password = user.password
            sessionRepository.loginWithCallback(
                    username,
                    password,
                    { apiUserId: Int, apiWhitelabelId: Int ->
                        user.apiUserId = apiUserId
                        user.apiWhitelabelId = apiWhitelabelId
                        screen.onSuccess(user)
                        // Busy is cleared only after the screen gets its result.
                        setLoading(false)
                    },
                    { exception: IncrowdException ->
                        screen.onError(exception)
                        setLoading(false)
                    }
            )
        }
    }

    interface AuthLoginScreen {
        fun setIsBusy(isBusy: Boolean)
        fun onError(exception: IncrowdException)
        fun onSuccess(user: User)
    }
}
