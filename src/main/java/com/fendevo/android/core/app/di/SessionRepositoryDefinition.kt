/*
 * Provides SessionRepository as a SessionDataRepository wired to the session remote data source,
 * the user repository and the shared external coroutine scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.session.SessionDataRepository
import com.fendevo.android.core.data.session.SessionRemoteDataSource
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.domain.user.UserRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SessionRepositoryDefinition : (Scope, DefinitionParameters) -> SessionRepository {
    override fun invoke(scope: Scope, it: DefinitionParameters): SessionRepository {
        // UserRepository must be registered in the same Koin graph, or resolution fails when this
        // definition runs. The coroutine scope comes from the "ExternalScope" qualifier.
        return SessionDataRepository(
            remote = scope.get<SessionRemoteDataSource>(),
            userRepository = scope.get<UserRepository>(),
            externalScope = scope.get<CoroutineScope>(named("ExternalScope"))
        )
    }
}
