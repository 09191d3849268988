/*
 * Builds the FileRemoteDataSource for Koin by wrapping the FileRetrofitService proxy in a
 * FileRetrofitRemote whenever Koin resolves it. The definition parameters are ignored.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.file.FileRemoteDataSource
import com.fendevo.android.core.data.file.remote.FileRetrofitRemote
import com.fendevo.android.core.data.file.remote.FileRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FileRemoteDataSourceDefinition :
    (Scope, DefinitionParameters) -> FileRemoteDataSource {
    override fun invoke(scope: Scope, it: DefinitionParameters): FileRemoteDataSource {
        return FileRetrofitRemote(
            service = scope.get<FileRetrofitService>(),
        )
    }
}
