/*
 * Supplies FileRepository as a FileDataRepository built on the registered file remote data source
 * and a shared coroutine scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.file.FileDataRepository
import com.fendevo.android.core.data.file.FileRemoteDataSource
import com.fendevo.android.core.data.file.FileRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object FileRepositoryDefinition : (Scope, DefinitionParameters) -> FileRepository {
    override fun invoke(scope: Scope, it: DefinitionParameters): FileRepository {
        // The scope is looked up by the "ExternalScope" qualifier, which must match the name it
        // was registered under. A plain get<CoroutineScope>() would not pick up that named
        // registration.
        return FileDataRepository(
            remote = scope.get<FileRemoteDataSource>(),
            externalScope = scope.get<CoroutineScope>(named("ExternalScope"))
        )
    }
}
