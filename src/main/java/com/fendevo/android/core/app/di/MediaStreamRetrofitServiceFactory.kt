/*
 * Creates the media stream Retrofit service from the Retrofit instance held in the Koin scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.mediastream.remote.MediaStreamRetrofitService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import retrofit2.Retrofit

internal object MediaStreamRetrofitServiceFactory : Function2<Scope, DefinitionParameters, MediaStreamRetrofitService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaStreamRetrofitService {
        val retrofit = scope.get<Retrofit>(Retrofit::class)
        // Retrofit.create builds an implementation of the interface, so the service uses the base
        // URL and HTTP client set on that Retrofit instance.
        return retrofit.create(MediaStreamRetrofitService::class.java)
    }
}
