/*
 * Creates the search Retrofit service from the Retrofit instance held in the Koin scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.search.remote.SearchRetrofitService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import retrofit2.Retrofit

internal object SearchRetrofitServiceFactory : Function2<Scope, DefinitionParameters, SearchRetrofitService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchRetrofitService {
        // Retrofit.create builds an implementation of the interface that shares this Retrofit
        // instance's base URL and client.
        val retrofit = scope.get<Retrofit>(Retrofit::class)
        return retrofit.create(SearchRetrofitService::class.java)
    }
}
