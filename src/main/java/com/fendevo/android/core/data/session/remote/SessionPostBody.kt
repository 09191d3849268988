/*
 * Login request body for the token-and-whitelabel login. device_fingerprint defaults to the UDID
 * of the current app's context, computed each time a body is built without one.
 */
package com.fendevo.android.core.data.session.remote

import com.welvodex.android.cdac.utils.UDID
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SessionPostBody(val username: String,
                               val password: String,
                               val token: String,
                               val whitelabel: String,
                               val device_fingerprint: String = UDID.getUDID(LibraryApp.getCurrent().applicationContext))
