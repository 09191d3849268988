/*
 * Builds the search repository around the remote data source resolved from the Koin scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.search.SearchDataRepository
import com.fendevo.android.core.domain.search.SearchRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchRepositoryFactory : Function2<Scope, DefinitionParameters, SearchRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchRepository {
        // Only the remote is passed; the type to resolve comes from the constructor parameter, and
        // a missing definition makes Koin throw.
        return SearchDataRepository(
                remote = scope.get()
        )
    }
}
