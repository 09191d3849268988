/*
 * Koin definition function that assembles a MessageLocalRepository from the message and
 * attachments DAOs of the scope's AppDatabase, plus two new mappers, and returns it as a
 * MessageLocalDataSource; the definition parameters are unused.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.AttachmentsLocalResponseMapper
import com.fendevo.android.core.data.message.local.MessageLocalDataSource
import com.fendevo.android.core.data.message.local.MessageLocalRepository
import com.fendevo.android.core.data.message.local.MessageLocalResponseMapper
import com.fendevo.android.core.database.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MessageLocalDataSourceFactory :
    Function2<Scope, DefinitionParameters, MessageLocalDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MessageLocalDataSource {
        // Both DAOs come from the AppDatabase resolved from the scope, so an AppDatabase
        // definition must be registered in Koin or this lookup fails.
        val messageDao = scope.get<AppDatabase>().messageDao()
        val attachmentsDao = scope.get<AppDatabase>().attachmentsDao()
        val responseMapper = MessageLocalResponseMapper()
        val attachmentsResponseMapper = AttachmentsLocalResponseMapper()
        return MessageLocalRepository(messageDao, attachmentsDao, responseMapper, attachmentsResponseMapper)
    }
}
