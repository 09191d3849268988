/*
 * Pairs the styling service resolved from Koin, its type inferred from StylingRetrofitRemote's
 * constructor, with a fresh response mapper.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.styling.remote.StylingRemoteResponseMapper
import com.fendevo.android.core.data.styling.remote.StylingRetrofitRemote
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val StylingRemoteDataSourceProvider =
    { scope: Scope, params: DefinitionParameters ->
        StylingRetrofitRemote(scope.get(), StylingRemoteResponseMapper())
    }
