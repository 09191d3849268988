/*
 * Builds the Retrofit instance that is registered without a qualifier, pointed at
 * LibraryGlobals.API_URL.
 */
package com.fendevo.android.core.app.di

import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RetrofitDefinition : (Scope, DefinitionParameters) -> Retrofit {
    override fun invoke(scope: Scope, it: DefinitionParameters): Retrofit {
        // client and objectMapper carry no qualifier, so Koin returns the unqualified OkHttpClient
        // and ObjectMapper that match provideRetrofit's parameter types.
        return provideRetrofit(
            baseUrl = scope.get<LibraryGlobals>().API_URL,
            client = scope.get(),
            objectMapper = scope.get()
        )
    }
}
