/*
 * Koin definition function that builds the domain MessageRepository as a MessageDataRepository
 * over the local and remote message data sources.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.message.MessageDataRepository
import com.fendevo.android.core.data.message.local.MessageLocalDataSource
import com.fendevo.android.core.data.message.remote.MessageRemoteDataSource
import com.fendevo.android.core.domain.message.MessageRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MessageRepositoryFactory :
    Function2<Scope, DefinitionParameters, MessageRepository> {
    /**
     * Both sources are looked up by their interface types, so they must be bound as
     * MessageLocalDataSource and MessageRemoteDataSource.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MessageRepository =
        MessageDataRepository(scope.get<MessageLocalDataSource>(), scope.get<MessageRemoteDataSource>())
}
