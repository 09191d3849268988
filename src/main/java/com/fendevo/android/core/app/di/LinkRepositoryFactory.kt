/*
 * Koin definition function that builds the domain LinkRepository as a LinkDataRepository over the
 * local and remote link data sources.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.link.LinkDataRepository
import com.fendevo.android.core.data.link.LinkRemoteDataSource
import com.fendevo.android.core.data.link.local.LinkLocalDataSource
import com.fendevo.android.core.domain.link.LinkRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LinkRepositoryFactory : Function2<Scope, DefinitionParameters, LinkRepository> {
    /**
     * Both sources are looked up by their interface types, so they must be bound as
     * LinkLocalDataSource and LinkRemoteDataSource.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LinkRepository =
        LinkDataRepository(scope.get<LinkLocalDataSource>(), scope.get<LinkRemoteDataSource>())
}
