/*
 * Builds a second Retrofit instance that shares the API_URL base URL with the default one but
 * sends requests through the OkHttpClient registered as "clientNotTrusted".
 */
package com.fendevo.android.core.app.di

import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NotTrustedRetrofitDefinition : (Scope, DefinitionParameters) -> Retrofit {
    override fun invoke(scope: Scope, it: DefinitionParameters): Retrofit {
        // objectMapper has no qualifier, so Koin returns the ObjectMapper that matches
        // provideRetrofit's parameter type.
        return provideRetrofit(
            baseUrl = scope.get<LibraryGlobals>().API_URL,
            client = scope.get<OkHttpClient>(named("clientNotTrusted")),
            objectMapper = scope.get()
        )
    }
}
