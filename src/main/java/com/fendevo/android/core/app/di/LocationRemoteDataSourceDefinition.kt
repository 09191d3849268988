package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.location.LocationRemoteDataSource
import com.fendevo.android.core.data.location.remote.LocationDefinitionResponseMapper
import com.fendevo.android.core.data.location.remote.LocationRemoteResponseMapper
import com.fendevo.android.core.data.location.remote.LocationRetrofitRemote
import com.fendevo.android.core.data.location.remote.LocationRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationRemoteDataSourceDefinition : Function2<Scope, DefinitionParameters, LocationRemoteDataSource> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): LocationRemoteDataSource {
        val serviceInstance = scope.get<LocationRetrofitService>()
        val locationRemoteMapper = LocationRemoteResponseMapper()
        val locationDefinitionMapper = LocationDefinitionResponseMapper()
        return LocationRetrofitRemote(serviceInstance, locationRemoteMapper, locationDefinitionMapper)
    }
}
