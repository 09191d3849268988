package com.fendevo.android.core.app.attachment

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.app.notification.Channel
import com.fendevo.android.core.model.Attachment

/** Handles the notifications that shows the progress of an attachment download. */
class AttachmentNotificationUpdater(private val attachment: Attachment) {

  /**
   * Fixed id, so every call here and every updater instance replaces the same single notification
   * instead of stacking new ones.
   */
  private val notificationId = 1

  private var builder: NotificationCompat.Builder? = null
  private var notificationManager: NotificationManagerCompat? = null
  private val context: Context
    get() = LibraryApp.getCurrent()

  /**
   * The initialize method will show a downloading message using the NotificationManagerCompat and
   * Channel.DEFAULT.channelName to create a notification.
   *
   * @param c a context.
   */
  fun initialize(c: Context) {
    builder =
        NotificationCompat.Builder(c, Channel.DEFAULT.channelName)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(attachment.filename)
            .setContentInfo(c.getString(R.string.attachment_notify_info))
            .setContentText(c.getString(R.string.attachment_notify_downloading))
            .setOngoing(true)
            .setProgress(100, 0, true)
    notificationManager = NotificationManagerCompat.from(c)
    notificationManager?.notify(notificationId, builder!!.build())

    // Only the most recently initialized updater is reachable here; a later download replaces the
    // earlier one.
    instance = this
  }

  /**
   * The onError method will show an error message.
   *
   * @param attachment attachment.
   */
  fun onError(attachment: Attachment) {
    // Before initialize there is no notification to update, so errors and successes are ignored.
    if (builder == null) return
    // Compares against the attachment this notification was created for, so results for other
    // downloads leave it alone.
    if (this.attachment == attachment) {
      builder!!
          .setSmallIcon(android.R.drawable.stat_sys_warning)
          .setOngoing(false)
          .setProgress(0, 0, false)
          .setContentText(context.getString(R.string.attachment_download_failed))
          .setAutoCancel(true)
      notificationManager?.notify(notificationId, builder!!.build())
    }
  }

  /**
   * The onSuccess method will show a success message.
   *
   * @param intent an intent.
   * @param attachment attachment.
   */
  fun onSuccess(intent: Intent, attachment: Attachment) {
    if (builder == null) return
    if (this.attachment == attachment) {
      // Create a pending intent with the parent stack of the given intent.
      val stackBuilder = TaskStackBuilder.create(context)
      stackBuilder.addNextIntentWithParentStack(intent)

      // The notification id doubles as the request code; FLAG_IMMUTABLE keeps the wrapped intent
      // from being altered by the receiver.
      val pending = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_IMMUTABLE)

      builder!!
          .setSmallIcon(android.R.drawable.stat_sys_download_done)
          .setOngoing(false)
          .setProgress(100, 100, false)
          .setContentText(context.getString(R.string.attachment_notify_download_done))
          .setAutoCancel(true)
          .setContentIntent(pending)
      notificationManager?.notify(notificationId, builder!!.build())
    }
  }

  companion object {
    var instance: AttachmentNotificationUpdater? = null
  }
}
