/*
 * Assembles the OkHttpClient through provideOkHttpClient, passing it the client-header,
 * session-header and error interceptors resolved from Koin, plus the library globals.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.common.remote.ErrorInterceptor
import com.fendevo.android.core.data.common.remote.SessionHeaderInterceptor
import com.fendevo.android.core.data.common.remote.XICPClientHeaderInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OkHttpClientDefinition : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, it: DefinitionParameters): OkHttpClient {
        // No key manager is supplied, so inCrowdKeyManager is passed as null. globals is resolved
        // from provideOkHttpClient's parameter type.
        return provideOkHttpClient(
            icpClientInterceptor = scope.get<XICPClientHeaderInterceptor>(),
            sessionInterceptor = scope.get<SessionHeaderInterceptor>(),
            errorInterceptor = scope.get<ErrorInterceptor>(),
            inCrowdKeyManager = null,
            globals = scope.get(),
        )
    }
}
