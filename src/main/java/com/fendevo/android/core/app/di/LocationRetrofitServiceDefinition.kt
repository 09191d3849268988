package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.location.remote.LocationRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object LocationRetrofitServiceDefinition : Function2<Scope, DefinitionParameters, LocationRetrofitService> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): LocationRetrofitService {
        val retrofit = scope.get<Retrofit>()
        return retrofit.create(LocationRetrofitService::class.java)
    }
}
