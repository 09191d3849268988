/*
 * Koin definition function that wraps the scope's UserRemoteDataSource in a UserDataRepository and
 * returns it as the domain UserRepository; unlike the link and message repositories, it takes no
 * local source.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.user.UserDataRepository
import com.fendevo.android.core.data.user.UserRemoteDataSource
import com.fendevo.android.core.domain.user.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserRepositoryFactory : Function2<Scope, DefinitionParameters, UserRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserRepository {
        val remoteDataSource = scope.get<UserRemoteDataSource>()
        return UserDataRepository(remoteDataSource)
    }
}
