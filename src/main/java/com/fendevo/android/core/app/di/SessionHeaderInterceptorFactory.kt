/*
 * Koin definition function that builds a fresh SessionHeaderInterceptor with no arguments,
 * ignoring both the scope and the definition parameters passed by Koin.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.common.remote.SessionHeaderInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SessionHeaderInterceptorFactory :
    Function2<Scope, DefinitionParameters, SessionHeaderInterceptor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SessionHeaderInterceptor =
        SessionHeaderInterceptor()
}
