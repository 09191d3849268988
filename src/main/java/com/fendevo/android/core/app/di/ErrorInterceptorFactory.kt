/*
 * Koin definition function that builds a fresh ErrorInterceptor with no arguments, ignoring both
 * the scope and the definition parameters it receives.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.common.remote.ErrorInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ErrorInterceptorFactory : Function2<Scope, DefinitionParameters, ErrorInterceptor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ErrorInterceptor =
        ErrorInterceptor()
}
