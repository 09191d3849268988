package com.fendevo.android.core.app.di

import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.fendevo.android.core.data.common.remote.XICPClientHeaderInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object XICPClientHeaderInterceptorDefinition : Function2<Scope, DefinitionParameters, XICPClientHeaderInterceptor> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): XICPClientHeaderInterceptor {
        val libraryGlobals = scope.get<LibraryGlobals>()
        return provideXICPClientHeader(libraryGlobals)

    }
}
