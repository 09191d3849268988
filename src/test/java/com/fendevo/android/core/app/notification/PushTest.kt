/*
 * These tests call FirebaseNotificationService directly with RemoteMessage data maps, then read
 * what it posted through the shadowed NotificationManager. The published array is the base
 * payload. A test overrides single keys by appending pairs, because mapOf keeps the last value
 * given for a repeated key. Taps are checked in two ways: by sending the notification's
 * PendingIntent and opening the started activity, or by reading the intent saved in that
 * PendingIntent.
 */
package com.fendevo.android.core.app.notification

import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import com.fendevo.android.core.R
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.all
import com.welvodex.android.cdac.utils.UDID
import com.fendevo.android.core.ui.activities.LoginActivity
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsFragment
import com.google.firebase.messaging.RemoteMessage
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64
import android.app.Notification as Posted

/** Push: a message from the FCM client becomes a notification whose tap opens the item. */
class PushTest : AppTest() {

    /**
     * The route menu/13/item/401 is the item the notification's tap is expected to open, and
     * user_id 1 with username anna is the user that startAs logs in.
     */
    private val published = arrayOf("title" to "Welcome", "body" to "A new message", "route" to "menu/13/item/401",
        "username" to "anna", "user_id" to "1", "channel" to "observer.on-publish")

    /** A data message handed to the app's messaging service, as the FCM client delivers one. */
    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("example@fcm.googleapis.com").setData(mapOf(*data)).build())

    /** The notifications posted, group summaries left out. */
    private fun posted(): List<Posted> = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        .allNotifications.filter { it.flags and Posted.FLAG_GROUP_SUMMARY == 0 }

    /**
     * savedIntents.last() is the intent the PendingIntent would start when the notification is
     * tapped.
     */
    private fun openIntent(n: Posted): Intent = shadowOf(n.contentIntent).savedIntents.last()

    @Test
    fun aPublishedMessageIsPostedOnItsChannelAndItsTapOpensTheMessage() {
        startAs("anna", "anna-pass")
        receive(*published)
        val n = posted().single()
        // The publish channel string maps to the ITEM_OBSERVER channel, and the title gets a
        // "Published: " prefix.
        assertEquals(Channel.ITEM_OBSERVER.channelName, n.channelId)
        assertEquals("Published: Welcome", n.extras.getCharSequence(Posted.EXTRA_TITLE).toString())
        // Notifications are grouped by the username sent in the push.
        assertEquals("anna", n.group)

        // Sending the PendingIntent stands for the user's tap, and openNext then takes the
        // activity it started.
        n.contentIntent.send()
        val content = openNext() as ContentFragmentActivity
        // Pending transactions are run inside the wait, so the message screen is picked up as soon
        // as the route has been followed.
        waitFor("the message") { content.supportFragmentManager.executePendingTransactions(); content.screen() is MessageDetailsFragment }
        waitFor("its title") { content.screen().requireView().all<TextView>().any { it.text.toString() == "Welcome" } }
    }

    @Test
    fun anotherUsersPushOrOneWithoutASessionOpensTheLoginScreenWithTheRoute() {
        // No one is logged in yet, so even the payload for anna leads to the login screen.
        receive(*published)
        assertEquals(LibraryApp.ACTION_LOGIN, openIntent(posted().single()).action)

        startAs("anna", "anna-pass")
        // The appended pairs replace user_id and username, so this push is for ben (id 2) while
        // anna is logged in.
        receive(*published, "user_id" to "2", "username" to "ben")
        // anna's earlier notification may still be posted, so the single() filters on ben's group.
        val login = openIntent(posted().single { it.group == "ben" })
        assertEquals(LibraryApp.ACTION_LOGIN, login.action)
        // user_id arrives as the string "2" but is put into the intent as an int extra, with the
        // route as a serializable extra.
        assertEquals(2, login.getIntExtra("incrowd.intent.extra.USER_ID", -1))
        assertEquals("menu/13/item/401", login.getSerializableExtra("incrowd.intent.extra.ROUTE").toString())
    }

    @Test
    fun aTokenHandedOverBeforeLoginReachesTheServerWithTheSession() {
        // The token reaches the service before any session exists.
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onNewToken("token-early")
        val content = startAs("anna", "anna-pass")
        // The server is expected to hold the token Base64-encoded, in the device record found by
        // this device's UDID, once the login has sent it.
        waitFor("the token sent") { server.device(UDID.getUDID(content))?.path("push_token")?.asText() == Base64.getEncoder().encodeToString("token-early".toByteArray()) }
    }

    @Test
    fun anUntitledOrBadgePushPostsNothing() {
        startAs("anna", "anna-pass")
        // An empty title and the badge channel each suppress the notification; the other keys stay
        // as in published.
        receive(*published, "title" to "")
        receive(*published, "channel" to "badge")
        assertTrue(posted().isEmpty())
    }
}
