/*
 * Builds the media stream repository from two dependencies resolved from Koin: the remote data
 * source and the instance registered under the "ExternalScope" qualifier.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.mediastream.MediaStreamDataRepository
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MediaStreamRepositoryFactory : Function2<Scope, DefinitionParameters, MediaStreamRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaStreamRepository {
        return MediaStreamDataRepository(
                remote = scope.get(),
                externalScope = scope.get(named("ExternalScope"))
        )
    }
}
