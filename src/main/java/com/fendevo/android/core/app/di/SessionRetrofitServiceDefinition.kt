/*
 * Creates the SessionRetrofitService implementation from the unqualified Retrofit instance, so
 * session calls go through that instance's client.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.session.remote.SessionRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object SessionRetrofitServiceDefinition :
    (Scope, DefinitionParameters) -> SessionRetrofitService {
    override fun invoke(scope: Scope, it: DefinitionParameters): SessionRetrofitService {
        return scope.get<Retrofit>().create(SessionRetrofitService::class.java)
    }
}
