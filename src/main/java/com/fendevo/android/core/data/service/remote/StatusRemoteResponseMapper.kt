/*
 * Turns a StatusJson into a StatusEntity, filling missing fields with fixed defaults.
 */
package com.fendevo.android.core.data.service.remote

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.service.StatusEntity

class StatusRemoteResponseMapper() : Mapper<StatusJson, StatusEntity> {
    override fun mapTo(from: StatusJson): StatusEntity {
        // For example, a JSON with only a message gives severity "notice" and blocking false, and
        // link is copied unchanged.
        return StatusEntity(
            severity = from.severity ?: "notice",
            message = from.message ?: "",
            blocking = from.blocking ?: false,
            link = from.link
        )
    }
}
