/*
 * Fetches an optional status message by callback or suspending call.
 */
package com.fendevo.android.core.domain.service

interface StatusRepository {
    fun loadStatusMessage(onSuccess: (StatusEntity?) -> Unit)
    suspend fun loadStatusMessageSuspend(): StatusEntity?
}
