package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.contact.local.ContactDefinitionLocalResponseMapper
import com.fendevo.android.core.data.contact.local.ContactLocalDataSource
import com.fendevo.android.core.data.contact.local.ContactLocalRepository
import com.fendevo.android.core.data.contact.local.ContactLocalResponseMapper
import com.fendevo.android.core.database.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContactLocalDataSourceDefinition : Function2<Scope, DefinitionParameters, ContactLocalDataSource> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ContactLocalDataSource {
        val contactDao = scope.get<AppDatabase>().contactDao()
        val contactDefinitionDao = scope.get<AppDatabase>().contactDefinitionDao()
        val contactLocalMapper = ContactLocalResponseMapper()
        val contactDefinitionLocalMapper = ContactDefinitionLocalResponseMapper()

        return ContactLocalRepository(contactDao, contactDefinitionDao, contactLocalMapper, contactDefinitionLocalMapper)
    }
}
