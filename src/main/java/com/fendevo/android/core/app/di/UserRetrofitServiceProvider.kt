/*
 * Creates the user API from the shared Retrofit, which generates an implementation of the
 * interface's annotated methods.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.user.remote.UserRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val UserRetrofitServiceProvider =
    { scope: Scope, params: DefinitionParameters -> scope.get<Retrofit>().create(UserRetrofitService::class.java) }
