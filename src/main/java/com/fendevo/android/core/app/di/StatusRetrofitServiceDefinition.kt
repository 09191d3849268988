/*
 * Creates the StatusRetrofitService implementation from the Retrofit registered as
 * "retrofitNotTrusted".
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.service.remote.StatusRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object StatusRetrofitServiceDefinition :
    (Scope, DefinitionParameters) -> StatusRetrofitService {
    override fun invoke(scope: Scope, it: DefinitionParameters): StatusRetrofitService {
        // Unlike the file and session services, this uses the qualified Retrofit. A plain
        // get<Retrofit>() here would bind status calls to the unqualified Retrofit instead.
        return scope.get<Retrofit>(named("retrofitNotTrusted")).create(StatusRetrofitService::class.java)
    }
}
