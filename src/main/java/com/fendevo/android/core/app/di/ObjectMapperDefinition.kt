/*
 * Hands Koin the Jackson ObjectMapper from provideJacksonObjectMapper; both Retrofit definitions
 * resolve it by type for their objectMapper argument.
 */
package com.fendevo.android.core.app.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ObjectMapperDefinition : (Scope, DefinitionParameters) -> ObjectMapper {
    override fun invoke(scope: Scope, it: DefinitionParameters): ObjectMapper {
        return provideJacksonObjectMapper()
    }
}
