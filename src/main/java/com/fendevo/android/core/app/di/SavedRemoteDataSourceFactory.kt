/*
 * Builds the saved-items remote data source from a Retrofit service resolved from the Koin scope
 * and a new response mapper created on each call.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.saved.SavedRemoteDataSource
import com.fendevo.android.core.data.saved.remote.SavedRemoteResponseMapper
import com.fendevo.android.core.data.saved.remote.SavedRetrofitRemote

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SavedRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, SavedRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SavedRemoteDataSource {
        // The service type is inferred from the constructor parameter, so a matching definition
        // must exist in the scope or Koin throws.
        return SavedRetrofitRemote(
                service = scope.get(),
                mapper = SavedRemoteResponseMapper(),
        )
    }
}
