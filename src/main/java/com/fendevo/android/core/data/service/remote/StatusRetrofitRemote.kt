/*
 * Fetches the status through the Retrofit service and maps the body's message into a StatusEntity.
 * With no message, the call throws an IncrowdException built from the response's error, or a
 * generic connection-issue code when there is no error either.
 */
package com.fendevo.android.core.data.service.remote

import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.service.StatusRemoteDataSource
import com.fendevo.android.core.domain.service.StatusEntity

class StatusRetrofitRemote(val service: StatusRetrofitService,
                           val mapper: StatusRemoteResponseMapper
) :
    BaseRemote(), StatusRemoteDataSource {

    override suspend fun loadStatusMessage(): StatusEntity {
        val response = deliverErrorCall {
            service.getStatusMessage()
        }

        val message = response.message
        val statusEntity = if (message != null) {
            mapper.mapTo(message)
        } else null


        // A present message wins even if error is also set, and an error without a code is thrown
        // as 404.
        return statusEntity ?: if (response.error != null) {
            val code = response.error?.code ?: 404
            val errorMessage = response.error?.message
            throw IncrowdException(code, errorMessage)
        } else {
            // should not happen.
            throw IncrowdException(ErrorCodes.APP_UNDEFINED_CONNECTION_ISSUE, "No error")
        }
    }
}
