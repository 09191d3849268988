/*
 * Provides StatusRepository as a StatusDataRepository over the status remote data source and the
 * coroutine scope registered as "ExternalScope".
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.service.StatusDataRepository
import com.fendevo.android.core.data.service.StatusRemoteDataSource
import com.fendevo.android.core.domain.service.StatusRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object StatusRepositoryDefinition : (Scope, DefinitionParameters) -> StatusRepository {
    override fun invoke(scope: Scope, it: DefinitionParameters): StatusRepository {
        // Both dependencies are resolved when Koin invokes this definition, so the remote data
        // source and the named scope must already be in the loaded modules.
        return StatusDataRepository(
            remote = scope.get<StatusRemoteDataSource>(),
            externalScope = scope.get<CoroutineScope>(named("ExternalScope"))
        )
    }
}
