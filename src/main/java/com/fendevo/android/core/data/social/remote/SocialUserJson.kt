package com.fendevo.android.core.data.social.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SocialUserJson {
    var username: String? = null
    var alias: String? = null
    var picture: String? = null
}
