/*
 * Assembles the menu repository from two dependencies whose types Koin infers from the
 * constructor, plus the shared coroutine scope named ExternalScope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.menu.MenuDataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val MenuRepositoryProvider =
    { scope: Scope, params: DefinitionParameters ->
        // Providing ExternalScope for MenuDataRepository
        MenuDataRepository(scope.get(), scope.get(), scope.get(named("ExternalScope")))
    }
