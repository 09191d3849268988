/*
 * Turns the parsed subdomain response into a domain entity with no null fields, putting in
 * defaults wherever the nested whitelabel object or one of its fields is missing.
 */
package com.fendevo.android.core.data.styling.remote

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.styling.SubdomainInfoEntity

/**
 * Maps the subdomain info entity object based on the API response.
 */
class StylingRemoteResponseMapper : Mapper<SubdomainInfoJson, SubdomainInfoEntity> {
    override fun mapTo(from: SubdomainInfoJson): SubdomainInfoEntity {
        // The arguments are positional, so their order must match the entity constructor. A null
        // whitelabel gives blank strings, false, and "NONE" for the registration method.
        return SubdomainInfoEntity(
            from.whitelabel?.displayName ?: "",
            from.whitelabel?.stringId ?: "",
            from.whitelabel?.url ?: "",
            from.whitelabel?.lang ?: "",
            from.whitelabel?.linkAndroid ?: "",
            from.whitelabel?.linkIos ?: "",
            from.whitelabel?.linkWp8 ?: "",
            from.whitelabel?.isSingleAppAllowed ?: false,
            from.whitelabel?.registrationMethod ?: "NONE",
            from.whitelabel?.registrationUrl ?: "",
            from.whitelabel?.supportAddress ?: "",
            from.whitelabel?.supportName ?: ""
        )
    }
}
