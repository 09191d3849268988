/*
 * Provides StatusRemoteDataSource as a StatusRetrofitRemote that pairs the status Retrofit service
 * with a response mapper.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.service.StatusRemoteDataSource
import com.fendevo.android.core.data.service.remote.StatusRemoteResponseMapper
import com.fendevo.android.core.data.service.remote.StatusRetrofitRemote
import com.fendevo.android.core.data.service.remote.StatusRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StatusRemoteDataSourceDefinition :
    (Scope, DefinitionParameters) -> StatusRemoteDataSource {
    override fun invoke(scope: Scope, it: DefinitionParameters): StatusRemoteDataSource {
        // Unlike the service, the mapper is created with its constructor instead of coming from
        // Koin, so every data source built here gets a new StatusRemoteResponseMapper.
        return StatusRetrofitRemote(
            service = scope.get<StatusRetrofitService>(),
            mapper = StatusRemoteResponseMapper()
        )
    }
}
