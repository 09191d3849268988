/*
 * Builds the social repository from two dependencies resolved from Koin: the remote data source
 * and the instance registered under the "ExternalScope" qualifier.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.SocialDataRepository
import com.fendevo.android.core.domain.social.SocialRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SocialRepositoryFactory : Function2<Scope, DefinitionParameters, SocialRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SocialRepository {
        return SocialDataRepository(
                remote = scope.get(),
                externalScope = scope.get(qualifier = named("ExternalScope"))
        )
    }
}
