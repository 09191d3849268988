/*
 * Koin definition function that pairs the scope's EventRetrofitService with a new
 * EventRemoteResponseMapper inside an EventRetrofitRemote, exposed as an EventRemoteDataSource.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.event.remote.EventRemoteDataSource
import com.fendevo.android.core.data.event.remote.EventRemoteResponseMapper
import com.fendevo.android.core.data.event.remote.EventRetrofitRemote
import com.fendevo.android.core.data.event.remote.EventRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventRemoteDataSourceFactory :
    Function2<Scope, DefinitionParameters, EventRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventRemoteDataSource {
        // Resolving the service here means an EventRetrofitService definition must already be
        // bound in the same Koin graph.
        val retrofitService = scope.get<EventRetrofitService>()
        val responseMapper = EventRemoteResponseMapper()
        return EventRetrofitRemote(retrofitService, responseMapper)
    }
}
