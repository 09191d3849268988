/*
 * Holds the liked flag read from an item's flags object.
 */
package com.fendevo.android.core.data.social.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SocialItemLikeFlagsResponse {
    var liked: Boolean? = null
}
