/*
 * Builds the saved-items repository around the remote data source resolved from the Koin scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.saved.SavedDataRepository
import com.fendevo.android.core.domain.saved.SavedRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SavedRepositoryFactory : Function2<Scope, DefinitionParameters, SavedRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SavedRepository {
        // Unlike the media stream and social repositories, no "ExternalScope" dependency is passed
        // here.
        return SavedDataRepository(
                remote = scope.get()
        )
    }
}
