package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.location.local.LocationDefinitionLocalResponseMapper
import com.fendevo.android.core.data.location.local.LocationLocalDataSource
import com.fendevo.android.core.data.location.local.LocationLocalRepository
import com.fendevo.android.core.data.location.local.LocationLocalResponseMapper
import com.fendevo.android.core.database.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationLocalDataSourceDefinition : Function2<Scope, DefinitionParameters, LocationLocalDataSource> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): LocationLocalDataSource {
        val locationDao = scope.get<AppDatabase>().locationDao()
        val locationDefinitionDao = scope.get<AppDatabase>().locationDefinitionDao()
        val locationLocalMapper = LocationLocalResponseMapper()
        val locationDefinitionLocalMapper = LocationDefinitionLocalResponseMapper()

        return LocationLocalRepository(locationDao, locationDefinitionDao, locationLocalMapper, locationDefinitionLocalMapper)
    }
}
