/*
 * Suspending remote calls for sessions: two login variants that return a session, session
 * deletion, and the device-ID push.
 */
package com.fendevo.android.core.data.session

import com.fendevo.android.core.domain.session.SessionEntity

interface SessionRemoteDataSource {
    suspend fun login(
        username: String,
        password: String,
        token: String,
        whitelabel: String
    ): SessionEntity

    suspend fun loginOld(username: String, password: String): SessionEntity

    suspend fun deleteSession(): Boolean

    suspend fun pushDeviceId(): Boolean
}
