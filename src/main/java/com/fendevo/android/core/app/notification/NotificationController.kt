/*
 * Base for push back ends: it holds the messaging token, creates one Android channel per Channel
 * except BADGE, and turns a Notification into a posted system notification. Subclasses supply
 * version and may extend init, which must run before posting on Android 8+ so the channel exists.
 * handleNotification builds the message and attaches a PendingIntent chosen by session state and
 * user match. On Android 7+ it also posts a group summary keyed by username.
 */
package com.fendevo.android.core.app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.util.Base64

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.MultitaskingTracker
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.model.Route

import java.util.Random

abstract class NotificationController {
    companion object {
        const val NOT_AVAILABLE = "--NOT_AVAILABLE--"
        const val TAG = "Notifications"
    }

    /**
     * Holds NOT_AVAILABLE until a back end stores a real token; available and tokenEncoded both
     * test against this sentinel.
     */
    var token: String = NOT_AVAILABLE

    /**
     * Returns Base64 of the token's UTF-8 bytes without line breaks; the sentinel is returned as
     * is, not encoded.
     */
    open val tokenEncoded: String
        get() = if (token != NOT_AVAILABLE) {
            Base64.encodeToString(token.toByteArray(), Base64.NO_WRAP)
        } else {
            NOT_AVAILABLE
        }

    val available: Boolean
        get() = token != NOT_AVAILABLE

    abstract val version: Int

    open fun init(context: Context) {
        // BADGE notifications are never posted (see handleNotification), so no channel is created
        // for them.
        Channel.values().forEach {
            if (it != Channel.BADGE) {
                createNotificationChannel(context, it)
            }
        }
    }

    /**
     * This handles a notification by handing it off to OS.
     *
     * On Android 7.0+ notifications are grouped by [Notification.username].
     */
    fun handleNotification(context: Context, notification: Notification) {
        if (notification.title.isEmpty() || notification.channel == Channel.BADGE) {
            // Do not show notifications with an empty title, or with a channel of 'badge'.
            return
        }

        val notificationManager = NotificationManagerCompat.from(context)
        // A random id per message makes each post a new notification instead of replacing an
        // earlier one; it is also the PendingIntent request code.
        val uniqueID = Random().nextInt()
        val messageBuilder = notificationBuilder(context, notification, uniqueID)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageBuilder.setGroup(notification.username) // Group notifications.

            notificationManager.notify(uniqueID, messageBuilder.build())

            // The summary is posted under TAG with the userId as its id, so each user id keeps one
            // summary that is replaced on every new message, and all broadcasts (userId -1) share
            // one.
            val summaryBuilder = summaryBuilder(context, notification)
            notificationManager.notify(TAG, notification.userId, summaryBuilder.build())
        } else {
            notificationManager.notify(uniqueID, messageBuilder.build())
        }
    }

    private fun notificationBuilder(context: Context, notification: Notification, notificationId: Int): NotificationCompat.Builder {
        // On Android 7+ the styled Spanned is kept; older versions use the one-argument fromHtml
        // and reduce the result to plain text.
        val contentText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(notification.transformBody(context), Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(notification.transformBody(context)).toString()
        }

        // On Android 8+ this channel id must match one created in init, or the system will not
        // show the notification.
        val builder = NotificationCompat.Builder(context, notification.channel.channelName)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(context.resources.getColor(R.color.Color_Notification_Accent))
                .setContentTitle(notification.transformTitle(context))
                .setContentText(contentText)
                .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
                .setAutoCancel(true)

        val openIntent = getOpenIntent(notification.whitelabelId, notification.userId, notification.route)
        val pendingIntent = TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(openIntent)
            // Using the notification id as the request code gives each notification its own
            // PendingIntent instead of one shared and overwritten.
            getPendingIntent(notificationId, PendingIntent.FLAG_IMMUTABLE)
        }

        builder.setContentIntent(pendingIntent)

        return builder
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun summaryBuilder(context: Context, notification: Notification): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, notification.channel.channelName)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(context.resources.getColor(R.color.Color_Notification_Accent))
                .setStyle(NotificationCompat.InboxStyle().setSummaryText(notification.username))
                .setGroup(notification.username)
                .setGroupSummary(true)
                .setAutoCancel(true)
    }

    private fun createNotificationChannel(context: Context, channel: Channel) {
        // Channels exist only from Android 8 (API 26); below that this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            // Existing channels are left as they are, so repeated init calls change nothing.
            if (notificationManager.getNotificationChannel(channel.channelName) == null) {
                notificationManager.createNotificationChannel(
                        NotificationChannel(
                                channel.channelName,
                                context.getString(channel.settingsTitle),
                                NotificationManager.IMPORTANCE_DEFAULT
                        )
                )
            }
        }
    }

    /**
     * Opens content only when the session is valid, the multitask threshold has not expired, and
     * the notification is a broadcast (userId -1) or is addressed to the signed-in user. For
     * example, userId 42 with user 7 signed in opens login.
     */
    private fun getOpenIntent(whitelabelId: Int, userId: Int, route: Route?): Intent {
        return if (!LibraryApp.getCurrent().isCurrentSessionValid
                || MultitaskingTracker.getInstance().multitaskThresholdExpired()) {
            // User is not seeing his notification!
            getLoginIntent(whitelabelId, userId, route)
        } else {
            val session = LibraryApp.getCurrent()
            val user = session?.currentUser

            when {
                userId == -1 -> {
                    // User Id is not provided, this is a Broadcast notification.
                    getContentIntent(whitelabelId, userId, route)
                }
                user != null && userId == user.apiUserId -> {
                    // User is signed in, and this notification his user id.
                    getContentIntent(whitelabelId, userId, route)
                }
                else -> {
                    // User is not signed in or this notification was not send to the user id.
                    // Send User back to login screen, as he is not supposed to see this content
                    getLoginIntent(whitelabelId, userId, route)
                }
            }
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK replaces the whole task with the login screen; openLogin is given
     * the target ids and route.
     */
    private fun getLoginIntent(whitelabelId: Int, userId: Int, route: Route?): Intent {
        val intent = IntentBuilder.get().openLogin(whitelabelId, userId, route)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        return intent
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing content activity in the task, clearing those
     * above it, instead of starting another copy.
     */
    private fun getContentIntent(whitelabelId: Int, userId: Int, route: Route?): Intent {
        val intent = IntentBuilder.get().openContentActivity(whitelabelId, userId, route)
        intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP
                or Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        return intent
    }
}
