package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.unread.remote.UnreadRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object UnreadRetrofitServiceDefinition : Function2<Scope, DefinitionParameters, UnreadRetrofitService> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UnreadRetrofitService {
        val retrofit = scope.get<Retrofit>()
        return retrofit.create(UnreadRetrofitService::class.java)
    }
}
