/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is stored on the app's
 * notification controller and, when the current session is valid, notification settings are sent
 * through SessionRepository. Each incoming message is logged field by field. It is then turned
 * into a Notification from its data payload by NotificationFactory and handed to the same
 * controller for display.
 */
package com.fendevo.android.core.app.notification

import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.model.Route

import java.util.Date

import org.koin.java.KoinJavaComponent

class FirebaseNotificationService : FirebaseMessagingService() {
    /**
     * The token is stored before the settings are sent, so the controller already holds the new
     * value by then; without a valid session nothing is sent at this point.
     */
    override fun onNewToken(token: String) {
        DLog.i(NotificationController.TAG, "${javaClass.simpleName}.onNewToken() token:$token")

        LibraryApp.getCurrent().notificationController.token = token

        if (LibraryApp.getCurrent().isCurrentSessionValid) {
            KoinJavaComponent.get(SessionRepository::class.java).sendNotificationSettings()
        }
    }

    /**
     * Only the message's data map feeds the notification; the title and body of the notification
     * block are logged but not used.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ":$remoteMessage")
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ".messageId:${remoteMessage.messageId}")
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ".messageType:${remoteMessage.messageType}")
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ".from:${remoteMessage.from}")
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ".to:${remoteMessage.to}")
        // sentTime is epoch milliseconds, wrapped in a Date only for readable logging.
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ".sendTime:${Date(remoteMessage.sentTime)}")
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ".ttl:${remoteMessage.ttl}")
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ".collapseKey:${remoteMessage.collapseKey}")
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ".priority:${remoteMessage.priority}")
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ".originalPriority:${remoteMessage.originalPriority}")
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ".data:${remoteMessage.data}")
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ".notification.body:${remoteMessage.notification?.body}")
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onMessageReceived() remoteMessage" + ".notification.title:${remoteMessage.notification?.title}")

        // Missing string fields become empty, so a message without a data title is later dropped
        // by handleNotification. A missing or non-numeric user_id or whitelabel_id becomes -1
        // (e.g. user_id "abc" gives -1), which the controller treats as a broadcast. An absent
        // channel gives "", which the factory maps to a plain NotificationImpl.
        val notification = NotificationFactory().create(
                title = remoteMessage.data["title"] ?: "",
                body = remoteMessage.data["body"] ?: "",
                route = Route.createRoute(remoteMessage.data["route"] ?: ""),
                username = remoteMessage.data["username"] ?: "",
                alias = remoteMessage.data["alias"] ?: "",
                userId = remoteMessage.data["user_id"]?.toIntOrNull() ?: -1,
                whitelabelId = remoteMessage.data["whitelabel_id"]?.toIntOrNull() ?: -1,
                apiChannel = remoteMessage.data["channel"] ?: ""
        )

        // The service itself serves as the Context for building and posting the notification.
        LibraryApp.getCurrent().notificationController.handleNotification(this, notification)
    }
}
