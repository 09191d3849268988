/*
 * Builds the search remote data source from a Retrofit service resolved from the Koin scope and a
 * new response mapper created on each call.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.search.SearchRemoteDataSource
import com.fendevo.android.core.data.search.remote.SearchRemoteResponseMapper
import com.fendevo.android.core.data.search.remote.SearchRetrofitRemote

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, SearchRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchRemoteDataSource {
        // The service type is inferred from the constructor parameter, so a matching definition
        // must exist in the scope or Koin throws.
        return SearchRetrofitRemote(
                service = scope.get(),
                mapper = SearchRemoteResponseMapper()
        )
    }
}
