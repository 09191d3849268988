/*
 * Builds a coroutine scope on the IO dispatcher with a supervisor job, so one failed child does
 * not cancel its siblings.
 */
package com.fendevo.android.core.app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val CoroutineScopeProvider =
    { scope: Scope, params: DefinitionParameters ->
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
