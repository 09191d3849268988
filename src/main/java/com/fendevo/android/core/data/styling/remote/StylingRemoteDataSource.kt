package com.fendevo.android.core.data.styling.remote

import com.fendevo.android.core.domain.styling.SubdomainInfoEntity
import okhttp3.ResponseBody

/**
 * Data source for fetching styling and subdomain info from remote.
 */
internal interface StylingRemoteDataSource {
    /**
     * Returns the raw theme body so the caller decides how to read the binary; it can be null even
     * on success.
     */
    suspend fun getStyling(whitelabelId: String): ResponseBody?

    suspend fun getSubdomainInfo(subdomain: String): SubdomainInfoEntity
}
