/*
 * Koin definition function that asks the scope's Retrofit instance to generate an implementation
 * of the EventRetrofitService interface; base URL, client and converters all come from that
 * Retrofit.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.event.remote.EventRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object EventRetrofitServiceFactory :
    Function2<Scope, DefinitionParameters, EventRetrofitService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventRetrofitService =
        scope.get<Retrofit>().create(EventRetrofitService::class.java)
}
