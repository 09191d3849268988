/*
 * Session payload deserialized from the API, with snake_case JSON keys mapped onto nullable
 * properties and unknown keys ignored. Any field may stay null, so the mapper supplies defaults.
 */
package com.fendevo.android.core.data.session.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.EntityJson
import com.fendevo.android.core.data.user.remote.UserJson
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
class SessionJson : EntityJson() {
    @JsonProperty("session_token")
    var sessionToken: String? = null
    @JsonProperty("whitelabel_id")
    var whitelabelId:Int? = null
    @JsonProperty("user_id")
    var userId:Int? = null
    @JsonProperty("expiry_date")
    var expiryDate: Date? = null
    /**
     * Has no JsonProperty, so it binds to a JSON key with the same name.
     */
    var user: UserJson? = null
}
