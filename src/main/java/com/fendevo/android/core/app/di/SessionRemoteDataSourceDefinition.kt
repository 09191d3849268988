/*
 * Provides SessionRemoteDataSource as a SessionRetrofitRemote that combines the
 * SessionRetrofitService proxy with a mapper for its responses.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.session.SessionRemoteDataSource
import com.fendevo.android.core.data.session.remote.SessionRemoteResponseMapper
import com.fendevo.android.core.data.session.remote.SessionRetrofitRemote
import com.fendevo.android.core.data.session.remote.SessionRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SessionRemoteDataSourceDefinition :
    (Scope, DefinitionParameters) -> SessionRemoteDataSource {
    override fun invoke(scope: Scope, it: DefinitionParameters): SessionRemoteDataSource {
        // The mapper is constructed here instead of being resolved from Koin, so each data source
        // built by this definition gets its own SessionRemoteResponseMapper.
        return SessionRetrofitRemote(
            service = scope.get<SessionRetrofitService>(),
            mapper = SessionRemoteResponseMapper()
        )
    }
}
