package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.contact.remote.ContactRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ContactRetrofitServiceDefinition : Function2<Scope, DefinitionParameters, ContactRetrofitService> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ContactRetrofitService {
        val retrofit = scope.get<Retrofit>()
        return retrofit.create(ContactRetrofitService::class.java)
    }
}
