package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.unread.UnreadDataRepository
import com.fendevo.android.core.data.unread.UnreadRemoteDataSource
import com.fendevo.android.core.domain.unread.UnreadRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UnreadRepositoryDefinition : Function2<Scope, DefinitionParameters, UnreadRepository> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UnreadRepository {
        val unreadRemoteDataSource = scope.get<UnreadRemoteDataSource>()

        return UnreadDataRepository(unreadRemoteDataSource)
    }
}
