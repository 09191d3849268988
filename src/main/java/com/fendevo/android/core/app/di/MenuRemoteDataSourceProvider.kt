/*
 * Pairs the menu service resolved from Koin, its type inferred from MenuRetrofitRemote's
 * constructor, with a fresh response mapper.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.menu.remote.MenuRemoteResponseMapper
import com.fendevo.android.core.data.menu.remote.MenuRetrofitRemote
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val MenuRemoteDataSourceProvider =
    { scope: Scope, params: DefinitionParameters ->
        MenuRetrofitRemote(scope.get(), MenuRemoteResponseMapper())
    }
