/*
 * Creates the menu API from the shared Retrofit, which generates an implementation of the
 * interface's annotated methods.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.menu.remote.MenuRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val MenuRetrofitServiceProvider =
    { scope: Scope, params: DefinitionParameters -> scope.get<Retrofit>().create(MenuRetrofitService::class.java) }
