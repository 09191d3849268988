/*
 * Push-settings request body: the caller supplies the token and version, and push is copied from
 * the current user when the body is built.
 */
package com.fendevo.android.core.data.session.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class NotifSettingsBody(
        val push_token: String,
        val version: Int
) {
    val push = LibraryApp.getCurrent().currentUser.notificationsEnabled
}
