package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.contact.ContactDataRepository
import com.fendevo.android.core.data.contact.ContactRemoteDataSource
import com.fendevo.android.core.data.contact.local.ContactLocalDataSource
import com.fendevo.android.core.domain.contact.ContactRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContactRepositoryDefinition : Function2<Scope, DefinitionParameters, ContactRepository> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ContactRepository {
        val localContactDataSource = scope.get<ContactLocalDataSource>()
        val contactRemoteDataSource = scope.get<ContactRemoteDataSource>()

        return ContactDataRepository(localContactDataSource, contactRemoteDataSource)
    }
}
