/*
 * Builds the menu's local data source from the menu DAO of the AppDatabase resolved from the Koin
 * scope and a new response mapper.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.menu.local.MenuLocalRepository
import com.fendevo.android.core.data.menu.local.MenuLocalResponseMapper
import com.fendevo.android.core.database.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val MenuLocalDataSourceProvider =
    { scope: Scope, params: DefinitionParameters ->
        MenuLocalRepository(scope.get<AppDatabase>().menuDao(), MenuLocalResponseMapper())
    }
