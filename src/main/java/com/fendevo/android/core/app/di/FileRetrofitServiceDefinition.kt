/*
 * Creates the FileRetrofitService implementation from the unqualified Retrofit instance, so file
 * calls use that instance's base URL and client.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.file.remote.FileRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object FileRetrofitServiceDefinition :
    (Scope, DefinitionParameters) -> FileRetrofitService {
    override fun invoke(scope: Scope, it: DefinitionParameters): FileRetrofitService {
        return scope.get<Retrofit>().create(FileRetrofitService::class.java)
    }
}
