package com.fendevo.android.core.domain.styling

import com.fendevo.android.core.data.BaseRepository

interface StylingRepository : BaseRepository {
    /**
     * Maps a subdomain to its whitelabel details, links and support contacts.
     */
    suspend fun checkSubdomain(subdomain: String): SubdomainInfoEntity
    suspend fun isLocalStylingAvailable(): Boolean
    /**
     * Downloads and stores the theme of the whitelabel; false when no theme came back.
     */
    suspend fun getStyling(whitelabelId: String): Boolean
    suspend fun cleanAll()
}
