/*
 * Builds the media stream remote data source from a Retrofit service resolved from the Koin scope
 * and a new response mapper created on each call.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.mediastream.MediaStreamRemoteDataSource
import com.fendevo.android.core.data.mediastream.remote.MediaStreamRemoteResponseMapper
import com.fendevo.android.core.data.mediastream.remote.MediaStreamRetrofitRemote

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaStreamRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, MediaStreamRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaStreamRemoteDataSource {
        // The service type is inferred from the constructor parameter, so a matching definition
        // must exist in the scope or Koin throws.
        return MediaStreamRetrofitRemote(
                service = scope.get(),
                mapper = MediaStreamRemoteResponseMapper()
        )
    }
}
