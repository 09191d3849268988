/*
 * Login request body for the older login call. It sends credentials with the API key and secret
 * from the library globals and a UDID device fingerprint. All three defaults are evaluated at each
 * construction.
 */
package com.fendevo.android.core.data.session.remote

import com.welvodex.android.cdac.utils.UDID
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SessionPostOldBody(val username: String,
                               val password: String,
                               val key: String = LibraryApp.getGlobals().API_KEY,
                               val secret: String = LibraryApp.getGlobals().API_SECRET,
                               val device_fingerprint: String = UDID.getUDID(LibraryApp.getCurrent().applicationContext))
