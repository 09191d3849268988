/*
 * Request body for a user update. NON_NULL leaves null fields out of the JSON.
 */
package com.fendevo.android.core.data.user.remote

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
internal data class UserPutBody(
    val alias: String?,
    val extras: Map<String, String>?
)
