/*
 * Declares session operations: suspending or callback-based login, logout, and sending
 * notification settings.
 */
package com.fendevo.android.core.domain.session

import com.fendevo.android.core.app.IncrowdException

interface SessionRepository
{
    suspend fun login(username: String, password: String) : SessionEntity
    // Callback form of login: success receives two Int values, failure an IncrowdException.
    fun loginWithCallback(username: String, password: String,
                          onSuccess: (Int, Int) -> Unit, onError: (IncrowdException) -> Unit)
    fun logout()
    fun sendNotificationSettings()
}
