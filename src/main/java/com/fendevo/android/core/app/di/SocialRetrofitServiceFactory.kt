/*
 * Creates the social Retrofit service from the Retrofit instance held in the Koin scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.remote.SocialRetrofitService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import retrofit2.Retrofit

internal object SocialRetrofitServiceFactory : Function2<Scope, DefinitionParameters, SocialRetrofitService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SocialRetrofitService {
        // Retrofit.create builds an implementation of the interface that shares this Retrofit
        // instance's base URL and client.
        val retrofit = scope.get<Retrofit>(Retrofit::class)
        return retrofit.create(SocialRetrofitService::class.java)
    }
}
