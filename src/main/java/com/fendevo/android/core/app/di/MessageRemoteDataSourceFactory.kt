package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.message.remote.MessageRemoteDataSource
import com.fendevo.android.core.data.message.remote.MessageRemoteResponseMapper
import com.fendevo.android.core.data.message.remote.MessageRetrofitRemote
import com.fendevo.android.core.data.message.remote.MessageRetrofitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition function that pairs the scope's MessageRetrofitService with a new
 * MessageRemoteResponseMapper inside a MessageRetrofitRemote, exposed as a
 * MessageRemoteDataSource.
 */
internal object MessageRemoteDataSourceFactory :
    Function2<Scope, DefinitionParameters, MessageRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MessageRemoteDataSource {
        // Resolving the service here means a MessageRetrofitService definition must already be
        // bound in the same Koin graph.
        val retrofitService = scope.get<MessageRetrofitService>()
        val responseMapper = MessageRemoteResponseMapper()
        return MessageRetrofitRemote(retrofitService, responseMapper)
    }
}
