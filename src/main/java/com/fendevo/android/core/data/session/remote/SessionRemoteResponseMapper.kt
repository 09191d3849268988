/*
 * Converts a SessionJson into a SessionEntity, replacing null fields with fixed defaults.
 */
package com.fendevo.android.core.data.session.remote

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.session.SessionEntity
import java.util.Date

class SessionRemoteResponseMapper  : Mapper<SessionJson, SessionEntity> {
    override fun mapTo(from: SessionJson): SessionEntity {
        // A missing expiry becomes the epoch Date(0), the token becomes empty and both ids become
        // -1. The user is passed through unchanged and may be null.
        return SessionEntity(
                from.expiryDate ?: Date(0),
                from.sessionToken ?: "",
                from.whitelabelId ?: -1,
                from.userId ?: -1,
                from.user
        )
    }
}
