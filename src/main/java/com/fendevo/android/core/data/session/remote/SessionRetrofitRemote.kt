/*
 * Remote session data source. Each login builds a request body, runs the service call inside
 * deliverErrorCall and maps the returned session to a SessionEntity through the mapper. Both login
 * variants throw IncrowdException with APP_JSON_PARSE_ERROR when the response has no session.
 * deleteSession and pushDeviceId return only the response's isSuccessful flag.
 */
package com.fendevo.android.core.data.session.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.session.SessionRemoteDataSource
import com.fendevo.android.core.domain.session.SessionEntity

class SessionRetrofitRemote(
        val service: SessionRetrofitService,
        val mapper: SessionRemoteResponseMapper
): BaseRemote(), SessionRemoteDataSource {
    override suspend fun login(username: String, password: String, token: String, whitelabel: String): SessionEntity {
        val body = SessionPostBody(username, password, token, whitelabel)
        val response = deliverErrorCall {
            service.loginSingle(body)
        }

        // A null session counts as a parse failure rather than an empty result, so callers get
        // either an entity or an exception.
        return response.session?.let {
            mapper.mapTo(it)
        } ?: throw IncrowdException(ErrorCodes.APP_JSON_PARSE_ERROR, "Unable to parse/retrieve item from api")
    }

    override suspend fun loginOld(username: String, password: String): SessionEntity {
        // Only credentials are passed; key, secret and fingerprint take their constructor
        // defaults.
        val body = SessionPostOldBody(username, password)
        val response = deliverErrorCall {
            service.loginOld(body)
        }

        return response.session?.let {
            mapper.mapTo(it)
        } ?: throw IncrowdException(ErrorCodes.APP_JSON_PARSE_ERROR, "Unable to parse/retrieve item from api")
    }

    override suspend fun deleteSession(): Boolean {
        val response = deliverErrorCall {
            service.deleteSession()
        }
        return response.isSuccessful
    }

    override suspend fun pushDeviceId(): Boolean {
        // Token and version are read from the notification controller at call time, so the body
        // reflects the current registration.
        val notifController = LibraryApp.getCurrent().notificationController
        val body = NotifSettingsBody(
                notifController.tokenEncoded,
                notifController.version
        )

        // first parameter of updateSettings keeps its default
        val response = deliverErrorCall {
            service.updateSettings(body = body)
        }
        return response.isSuccessful
    }
}
