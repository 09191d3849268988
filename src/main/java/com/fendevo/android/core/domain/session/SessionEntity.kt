/*
 * Holds a session's token, ids, optional user data and expiry.
 */
package com.fendevo.android.core.domain.session

import com.fendevo.android.core.data.user.remote.UserJson
import java.util.Date

data class SessionEntity(
        val expiryDate: Date,
        val sessionToken: String,
        val whitelabelId: Int,
        val userId: Int,
        val user: UserJson?
)
{
    fun isValid() : Boolean {
        // Valid only while the expiry is strictly after the current time.
        return expiryDate.after(Date())
    }
}
