package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.event.EventDataRepository
import com.fendevo.android.core.data.event.local.EventLocalDataSource
import com.fendevo.android.core.data.event.remote.EventRemoteDataSource
import com.fendevo.android.core.domain.event.EventRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventRepositoryDefinition : Function2<Scope, DefinitionParameters, EventRepository> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): EventRepository {
        val localEventDataSource = scope.get<EventLocalDataSource>()
        val eventRemoteDataSource = scope.get<EventRemoteDataSource>()

        return EventDataRepository(localEventDataSource,eventRemoteDataSource)
    }
}
