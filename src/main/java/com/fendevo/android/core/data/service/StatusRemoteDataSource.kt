/*
 * Declares the suspend call that fetches one status message as a StatusEntity.
 */
package com.fendevo.android.core.data.service

import com.fendevo.android.core.domain.service.StatusEntity

interface StatusRemoteDataSource {

    suspend fun loadStatusMessage(): StatusEntity
}
