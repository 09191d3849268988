/*
 * Koin definition function that assembles an EventLocalRepository from the event and attachments
 * DAOs of the scope's AppDatabase, plus two new mappers, and returns it as an
 * EventLocalDataSource; the definition parameters are unused.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.AttachmentsLocalResponseMapper
import com.fendevo.android.core.data.event.local.EventLocalDataSource
import com.fendevo.android.core.data.event.local.EventLocalRepository
import com.fendevo.android.core.data.event.local.EventLocalResponseMapper
import com.fendevo.android.core.database.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventLocalDataSourceFactory :
    Function2<Scope, DefinitionParameters, EventLocalDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventLocalDataSource {
        // Both DAOs come from the AppDatabase resolved from the scope, so an AppDatabase
        // definition must be registered in Koin or this lookup fails.
        val eventDao = scope.get<AppDatabase>().eventDao()
        val attachmentsDao = scope.get<AppDatabase>().attachmentsDao()
        val responseMapper = EventLocalResponseMapper()
        val attachmentsResponseMapper = AttachmentsLocalResponseMapper()
        return EventLocalRepository(eventDao, attachmentsDao, responseMapper, attachmentsResponseMapper)
    }
}
