package com.fendevo.android.core.data.social.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SocialStatsJson {
    var likes: Int? = null
    var replies: Int? = null
}
