/*
 * Koin definition function that asks the scope's Retrofit instance to generate an implementation
 * of the MessageRetrofitService interface; base URL, client and converters all come from that
 * Retrofit.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.message.remote.MessageRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object MessageRetrofitServiceFactory :
    Function2<Scope, DefinitionParameters, MessageRetrofitService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MessageRetrofitService =
        scope.get<Retrofit>().create(MessageRetrofitService::class.java)
}
