/*
 * Koin definition function that asks the scope's Retrofit instance to generate an implementation
 * of the LinkRetrofitService interface; base URL, client and converters all come from that
 * Retrofit.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.link.remote.LinkRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object LinkRetrofitServiceFactory :
    Function2<Scope, DefinitionParameters, LinkRetrofitService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LinkRetrofitService =
        scope.get<Retrofit>().create(LinkRetrofitService::class.java)
}
