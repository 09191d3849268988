/*
 * These tests walk a message's attachments through the app's screens under Robolectric: a PDF
 * downloaded into the cache and opened, then opened again without a new download; a download left
 * running as a notification; a download that fails; and a video handed to VideoActivity.
 * installPdfViewer gives the package manager an activity that accepts PDFs, so the app has
 * somewhere to send the file. attachmentsOf navigates to a message and waits for its list, and tap
 * clicks that list's first row. The files under attachments/downloads in cacheDir show what each
 * test kept.
 */
package com.fendevo.android.core.app.attachment

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.all
import com.fendevo.android.core.testing.dialog
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import com.welvodex.incrowd.android.framework.activity.VideoActivity
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** Attachments of a message: a PDF downloaded, then opened from the cache; a failed download; a video streamed. */
class AttachmentsTest : AppTest() {

    /**
     * A getter, so each use reads the application Robolectric is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The files in the app's download cache. */
    private fun downloaded() = File(app.cacheDir, "attachments/downloads").walk().filter { it.isFile }.toList()

    /** A PDF viewer on the device, as Robolectric's package manager stands in for one. */
    private fun installPdfViewer() {
        // The component name only has to exist; the intent filter added below is what makes a PDF
        // view intent resolve to it.
        val viewer = ComponentName("stub.viewer", "stub.viewer.Pdf")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(viewer)
            // Intents sent through startActivity carry CATEGORY_DEFAULT, so the filter has to
            // declare it or it matches nothing.
            addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("application/pdf")
            })
        }
    }

    /** Home → Bar → News → [message]: the list of its attachments, showing [name]. */
    private fun ContentFragmentActivity.attachmentsOf(message: String, name: String): RecyclerView {
        tapRow("Bar")
        tapRow("News")
        // tapRow hands back the fragment it opened, and the attachments list is looked up in that
        // fragment's view.
        val list = tapRow(message).requireView().findViewById<RecyclerView>(R.id.attachments_list)
        // The rows fill in after loading, so the wait needs one TextView whose text equals the
        // file name exactly.
        waitFor("the attachment $name") { list.all<TextView>().any { it.text.toString() == name } }
        return list
    }

    private fun ContentFragmentActivity.tap(attachments: RecyclerView) {
        // Only row 0 is clicked, so every test relies on its attachment being the first row of the
        // list.
        attachments.getChildAt(0).performClick()
        // Runs the fragment transactions the click queued, so a dialog fragment it added can be
        // found by tag right away.
        supportFragmentManager.executePendingTransactions()
    }

    /** Home → Bar → News → [message] → taps its attachment [name]; returns the attachments list. */
    private fun ContentFragmentActivity.tapAttachment(message: String, name: String) = attachmentsOf(message, name).also { tap(it) }

    @Test
    fun aPdfDownloadsIntoTheCacheOpensAndOpensFromTheCacheAgain() {
        installPdfViewer()
        val content = startAs()
        val list = content.tapAttachment("Parking closed", "agenda.pdf")
        // The download dialog shows first, and the viewer's intent is only looked at after it.
        assertTrue(content.dialog("dialog_attachment_download")!!.isShowing)
        val opened = nextStarted()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("application/pdf", opened.type)
        // single() also asserts that exactly one file sits in the cache, and a PDF file begins
        // with the bytes %PDF.
        assertEquals("%PDF", String(downloaded().single().readBytes(), 0, 4))

        // The same row is tapped a second time, now that the file is in the cache.
        content.tap(list)
        // No download dialog the second time, and the same data URI as the first open, means the
        // cached file was reused.
        assertNull(content.supportFragmentManager.findFragmentByTag("dialog_attachment_download"))
        assertEquals(opened.data, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun leavingTheDownloadDialogShowsTheDownloadAsANotification() {
        installPdfViewer()
        val content = startAs()
        // Robolectric's shadow of the notification manager lists every notification the app has
        // posted.
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The stand-in answers no request while the test holds it, so the download is still running when the user leaves.
        val attachments = content.attachmentsOf("Parking closed", "agenda.pdf")
        // Every step that needs the download still running sits inside this block; the final wait
        // is outside it, so the server can answer and the download can finish.
        synchronized(server) {
            content.tap(attachments)
            (content.dialog("dialog_attachment_download") as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs the main looper's queued work, so the dialog's dismissal and the posting of the
            // notification both happen before the asserts.
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(content.dialog("dialog_attachment_download"))
            // single() asserts that only the in-progress notification exists at this point.
            assertEquals(app.getString(R.string.attachment_notify_downloading), shadowOf(notifications.allNotifications.single()).contentText)
        }
        val done = app.getString(R.string.attachment_notify_download_done)
        waitFor("the finished download's notification") {
            // The finished notification must also carry a content intent, so tapping it can open
            // the file.
            notifications.allNotifications.any { shadowOf(it).contentText == done && it.contentIntent != null }
        }
    }

    @Test
    fun aFailedDownloadShowsItsMessageAndKeepsNoFile() {
        // The Z pattern writes the zone as an offset such as +0100, and both dates are set to the
        // current moment.
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date())
        // Item 405 in menu 13 has one attachment with the hash "missing", whose download the test
        // expects to fail.
        server.addItem("""{"id": 405, "menu_id": 13, "isa": "message", "title": "Lost file", "content": "<p>Gone.</p>",
            "publish_date": "$now", "modified": "$now", "status_string": "STATUS_PUBLISHED",
            "attachments": [{"hash": "missing", "mime_type": "application/pdf", "filename": "missing.pdf"}]}""")
        // The viewer is installed here as well, so the missing file, not a missing viewer, is what
        // stops the open.
        installPdfViewer()
        val content = startAs()
        content.tapAttachment("Lost file", "missing.pdf")
        val message = app.getString(R.string.attachment_download_failed)
        // The failure is shown as a toast carrying the attachment_download_failed string.
        waitFor("the download error") { ShadowToast.getTextOfLatestToast() == message }
        assertNull(content.supportFragmentManager.findFragmentByTag("dialog_attachment_download"))
        assertNull(shadowOf(app).nextStartedActivity)
        // Nothing is opened and no file is left behind in the download cache.
        assertTrue(downloaded().isEmpty())
    }

    @Test
    fun aVideoStartsVideoActivityWithTheStreamUrl() {
        val content = startAs()
        content.tapAttachment("New canteen menu", "clip.mp4")
        val video = openNext() as VideoActivity
        val uri = shadowOf(video.findViewById<VideoView>(R.id.videoview)).videoURIString
        val token = LibraryApp.getCurrent().currentSession.sessionToken
        // uri is passed as the assertion message, so a failure prints the actual address;
        // startsWith leaves room for any query parameters after the token.
        assertTrue(uri, uri.startsWith(server.url() + "attachment/clip/binary?token=$token"))
    }
}
