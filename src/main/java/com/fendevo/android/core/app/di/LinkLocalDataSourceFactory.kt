/*
 * Koin definition function that builds a LinkLocalRepository from the AppDatabase's link DAO and a
 * new LinkLocalResponseMapper, returned as a LinkLocalDataSource; unlike the event and message
 * local sources, it takes no attachments DAO or attachments mapper.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.link.local.LinkLocalDataSource
import com.fendevo.android.core.data.link.local.LinkLocalRepository
import com.fendevo.android.core.data.link.local.LinkLocalResponseMapper
import com.fendevo.android.core.database.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LinkLocalDataSourceFactory :
    Function2<Scope, DefinitionParameters, LinkLocalDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LinkLocalDataSource {
        val linkDao = scope.get<AppDatabase>().linkDao()
        val responseMapper = LinkLocalResponseMapper()
        return LinkLocalRepository(linkDao, responseMapper)
    }
}
