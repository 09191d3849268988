/*
 * Assembles the OkHttp client by resolving three interceptors, the key manager and the library
 * globals from the Koin scope and handing them to provideOkHttpClient, which builds the client.
 */
package com.fendevo.android.core.app.di

import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.welvodex.incrowd.android.framework.services.api.InCrowdKeyManager
import com.fendevo.android.core.data.common.remote.ErrorInterceptor
import com.fendevo.android.core.data.common.remote.SessionHeaderInterceptor
import com.fendevo.android.core.data.common.remote.XICPClientHeaderInterceptor

import kotlin.jvm.functions.Function2

import okhttp3.OkHttpClient

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OkHttpClientFactory : Function2<Scope, DefinitionParameters, OkHttpClient> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        // If any of these five dependencies has no definition in the scope, Koin throws and no
        // client is built; the order in which interceptors run is set inside provideOkHttpClient,
        // not by the order of these named arguments.
        return provideOkHttpClient(
                icpClientInterceptor = scope.get<XICPClientHeaderInterceptor>(),
                sessionInterceptor = scope.get<SessionHeaderInterceptor>(),
                errorInterceptor = scope.get<ErrorInterceptor>(),
                inCrowdKeyManager = scope.get<InCrowdKeyManager>(),
                globals = scope.get<LibraryGlobals>()
        )
    }
}
