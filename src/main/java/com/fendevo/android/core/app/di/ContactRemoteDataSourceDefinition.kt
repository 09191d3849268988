package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.contact.ContactRemoteDataSource
import com.fendevo.android.core.data.contact.remote.ContactDefinitionResponseMapper
import com.fendevo.android.core.data.contact.remote.ContactRemoteResponseMapper
import com.fendevo.android.core.data.contact.remote.ContactRetrofitRemote
import com.fendevo.android.core.data.contact.remote.ContactRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContactRemoteDataSourceDefinition : Function2<Scope, DefinitionParameters, ContactRemoteDataSource> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ContactRemoteDataSource {
        val serviceInstance = scope.get<ContactRetrofitService>()
        val contactRemoteMapper = ContactRemoteResponseMapper()
        val contactDefinitionMapper = ContactDefinitionResponseMapper()
        return ContactRetrofitRemote(serviceInstance, contactRemoteMapper, contactDefinitionMapper)
    }
}
