/*
 * Firebase-backed controller: after the base init creates the channels, it asynchronously fetches
 * the messaging token and stores it once the fetch succeeds, so available becomes true.
 */
package com.fendevo.android.core.app.notification

import android.content.Context

import com.welvodex.android.cdac.utils.DLog
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseNotificationController : NotificationController() {
    override val version: Int = 2

    override fun init(context: Context) {
        super.init(context)

        FirebaseMessaging.getInstance().token.addOnSuccessListener { instanceId ->
            DLog.d(TAG, "${javaClass.simpleName} instanceId token->$instanceId")
            token = instanceId
        }
    }
}
