package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.unread.UnreadRemoteDataSource
import com.fendevo.android.core.data.unread.remote.UnreadRemoteResponseMapper
import com.fendevo.android.core.data.unread.remote.UnreadRetrofitRemote
import com.fendevo.android.core.data.unread.remote.UnreadRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UnreadRemoteDataSourceDefinition : Function2<Scope, DefinitionParameters, UnreadRemoteDataSource> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UnreadRemoteDataSource {
        val serviceInstance = scope.get<UnreadRetrofitService>()
        val unreadRemoteMapper : UnreadRemoteResponseMapper = UnreadRemoteResponseMapper()

        return UnreadRetrofitRemote(serviceInstance, unreadRemoteMapper)
    }
}
