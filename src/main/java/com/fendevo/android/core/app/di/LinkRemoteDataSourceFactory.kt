/*
 * Koin definition function that combines the scope's LinkRetrofitService with a new
 * LinkRemoteResponseMapper into a LinkRetrofitRemote, exposed through the LinkRemoteDataSource
 * type.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.link.LinkRemoteDataSource
import com.fendevo.android.core.data.link.remote.LinkRemoteResponseMapper
import com.fendevo.android.core.data.link.remote.LinkRetrofitRemote
import com.fendevo.android.core.data.link.remote.LinkRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LinkRemoteDataSourceFactory :
    Function2<Scope, DefinitionParameters, LinkRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LinkRemoteDataSource {
        // Resolving the service here means a LinkRetrofitService definition must exist in the same
        // Koin graph before this runs.
        val retrofitService = scope.get<LinkRetrofitService>()
        val responseMapper = LinkRemoteResponseMapper()
        return LinkRetrofitRemote(retrofitService, responseMapper)
    }
}
