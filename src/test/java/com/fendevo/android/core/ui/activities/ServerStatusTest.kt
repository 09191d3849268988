/*
 * Drives the start from the launcher to the login screen and checks how the app reacts to the
 * server. It checks the status dialog the login screen shows from the server's status data, the
 * dialog's link and close buttons, and the login error when the server is gone. The server is
 * shared by the whole test class, so any test that changes its state restores that state in a
 * finally block.
 */
package com.fendevo.android.core.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.fendevo.android.core.R
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.dialog
import com.fendevo.android.core.testing.message
import com.fendevo.android.core.ui.activities.themeLoading.ThemeLoadingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** What the server tells the start: its status message, or nothing when it can't be reached. */
class ServerStatusTest : AppTest() {

    /**
     * Stops at the login screen without sending credentials, so each test can act before or
     * instead of logging in.
     */
    private fun loginScreen(): LoginActivity {
        val launcher = open(ThemeLoadingActivity::class.java)
        launcher.findViewById<EditText>(R.id.workspace_edit).setText("example")
        launcher.findViewById<View>(R.id.submit).performClick()
        return openNext() as LoginActivity
    }

    @Test
    fun aBlockingStatusShowsAtStartAndCannotBeDismissed() {
        // The flag is set before the login screen opens so the dialog is built from it; the
        // finally block clears it for the class's later tests.
        server.status().put("blocking", true)
        try {
            val dialog = loginScreen().dialog("InAppStatus") as AlertDialog
            assertEquals("Maintenance on Sunday from 6 to 8.", dialog.message)
            // After back is pressed and the looper runs, the dialog must still show and have no
            // positive button, so a blocking status leaves no way out.
            dialog.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(dialog.isShowing)
            assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown)
        } finally {
            server.status().put("blocking", false)
        }
    }

    @Test
    fun theLinkButtonOpensTheStatusLinkAndANoticeCanBeClosed() {
        val dialog = loginScreen().dialog("InAppStatus") as AlertDialog
        val link = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
        assertEquals("Details", link.text.toString())
        link.performClick()
        // The neutral button starts a VIEW intent for the status link without closing the dialog.
        val opened = nextStarted()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://status.stubworks.test/", opened.dataString)
        assertTrue(dialog.isShowing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the dialog to close") { !dialog.isShowing }
    }

    @Test
    fun aLostConnectionShowsTheNetworkMessage() {
        val login = loginScreen()
        // Stopping the server only after the login screen is up makes the login request itself the
        // call that fails.
        server.stop()
        try {
            login.findViewById<EditText>(R.id.username).setText("anna")
            login.findViewById<EditText>(R.id.password).setText("anna-pass")
            login.findViewById<View>(R.id.submit).performClick()
            waitFor("the login error") { login.dialog("LoginFailedDialog") != null }
            assertEquals(login.getString(R.string.dialog_connection_issue_undefined), login.dialog("LoginFailedDialog")!!.message)
        } finally {
            // A new server is started on a free port, and the api properties are pointed at its
            // new address for the tests that follow.
            startServer()
        }
    }
}
