package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.location.LocationDataRepository
import com.fendevo.android.core.data.location.LocationRemoteDataSource
import com.fendevo.android.core.data.location.local.LocationLocalDataSource
import com.fendevo.android.core.domain.location.LocationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationRepositoryDefinition : Function2<Scope, DefinitionParameters, LocationRepository> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): LocationRepository {
        val locationLocalDataSource = scope.get<LocationLocalDataSource>()
        val locationRemoteDataSource = scope.get<LocationRemoteDataSource>()

        return LocationDataRepository(locationLocalDataSource,locationRemoteDataSource)
    }
}
