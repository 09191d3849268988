/*
 * Builds the styling repository from two dependencies whose types Koin infers from
 * StylingDataRepository's constructor.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.styling.StylingDataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val StylingRepositoryProvider =
    { scope: Scope, params: DefinitionParameters ->
        StylingDataRepository(scope.get(), scope.get())
    }
