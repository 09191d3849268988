/*
 * Creates the saved-items Retrofit service from the Retrofit instance held in the Koin scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.saved.remote.SavedRetrofitService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import retrofit2.Retrofit

internal object SavedRetrofitServiceFactory : Function2<Scope, DefinitionParameters, SavedRetrofitService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SavedRetrofitService {
        // Retrofit.create builds an implementation of the interface that shares this Retrofit
        // instance's base URL and client.
        val retrofit = scope.get<Retrofit>(Retrofit::class)
        return retrofit.create(SavedRetrofitService::class.java)
    }
}
