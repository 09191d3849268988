/*
 * Builds the social remote data source from a Retrofit service resolved from the Koin scope and a
 * new response mapper created on each call.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.SocialRemoteDataSource
import com.fendevo.android.core.data.social.remote.SocialRemoteResponseMapper
import com.fendevo.android.core.data.social.remote.SocialRetrofitRemote

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SocialRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, SocialRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SocialRemoteDataSource {
        // The service type is inferred from the constructor parameter, so a matching definition
        // must exist in the scope or Koin throws.
        return SocialRetrofitRemote(
                service = scope.get(),
                mapper = SocialRemoteResponseMapper()
        )
    }
}
