/*
 * Pairs the user service resolved from Koin, its type inferred from UserRetrofitRemote's
 * constructor, with a fresh response mapper.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.user.remote.UserRemoteResponseMapper
import com.fendevo.android.core.data.user.remote.UserRetrofitRemote
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UserRemoteDataSourceProvider =
    { scope: Scope, params: DefinitionParameters ->
        UserRetrofitRemote(scope.get(), UserRemoteResponseMapper())
    }
