/*
 * Drives the app's start under Robolectric against the server AppTest starts for the class: the
 * launcher's workspace field, the login screen, loading, and the home screen's root menus. Each
 * test begins at the launcher and reuses the inherited logIn and startAs steps. waitFor pumps the
 * main looper while network answers arrive on other threads. The login error is checked as first
 * shown and again after the activity is rebuilt from its saved state.
 */
package com.fendevo.android.core.ui.activities

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fendevo.android.core.R
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.dialog
import com.fendevo.android.core.testing.message
import com.fendevo.android.core.testing.titles
import com.fendevo.android.core.ui.activities.themeLoading.ThemeLoadingActivity
import com.fendevo.android.core.ui.fragment.submenu.HomeFragment
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start: workspace and theme, login, loading, the home screen. */
class StartTest : AppTest() {

    /**
     * Types [name] into the workspace field and submits. The launcher is returned so a test can
     * read its error view, and the next screen is left to openNext.
     */
    private fun enterWorkspace(name: String): ThemeLoadingActivity {
        val launcher = open(ThemeLoadingActivity::class.java) as ThemeLoadingActivity
        launcher.findViewById<EditText>(R.id.workspace_edit).setText(name)
        launcher.findViewById<View>(R.id.submit).performClick()
        return launcher
    }

    @Test
    fun aWorkspaceLeadsToTheLoginScreenWithItsTheme() {
        enterWorkspace("example")
        assertTrue(openNext() is LoginActivity)
        // Read only after the login screen started, so the workspace's theme has reached the
        // styler by then.
        assertEquals(Color.parseColor("#1E88E5"), LibraryApp.getStyler().getStyledColor("Color.Primary"))
    }

    @Test
    fun anUnknownWorkspaceShowsTheError() {
        val launcher = enterWorkspace("nowhere")
        val error = launcher.findViewById<TextView>(R.id.workspace_error)
        // The workspace lookup answers on another thread, so the error view is polled until it
        // turns VISIBLE.
        waitFor("the error") { error.visibility == View.VISIBLE }
        assertEquals(launcher.getString(R.string.theme_workspace_unknown), error.text.toString())
    }

    @Test
    fun loginLeadsThroughLoadingToTheRootMenus() {
        val content = startAs("anna", "anna-pass")
        // startAs has already waited for a non-empty menu list, so the exact titles and their
        // order can be read here without another wait.
        assertTrue(content.screen() is HomeFragment)
        assertEquals(listOf("Grid", "Bar", "List", "Thumbnails", "Thumbnails and subtitles", "Saved", "Search", "Unread"), content.list().titles())
    }

    @Test
    fun aWrongPasswordShowsTheLoginErrorAndStays() {
        val login = logIn("anna", "wrong")
        waitFor("the login error") { login.dialog("LoginFailedDialog") != null }
        assertEquals(login.getString(R.string.dialog_credentials_invalid), login.dialog("LoginFailedDialog")!!.message)
        // The activity isn't finishing, so a failed login leaves the user on the login screen.
        assertFalse(login.isFinishing)
    }

    /** Restored from its saved state (the device turned), the login error keeps its title and message. */
    @Test
    fun theLoginErrorKeepsItsTextsWhenTheScreenIsRestored() {
        val login = logIn("anna", "wrong")
        waitFor("the login error") { login.dialog("LoginFailedDialog") != null }
        // restore saves the activity's state and builds a new activity from it. The dialog checked
        // below is therefore the one the fragment manager recreated, not the one shown first.
        val again = restore(login)
        waitFor("the login error again") { again.dialog("LoginFailedDialog")?.isShowing == true }
        assertEquals(login.getString(R.string.dialog_credentials_invalid), again.dialog("LoginFailedDialog")!!.message)
        assertEquals(login.getString(R.string.dialog_login_failed_title), again.dialog("LoginFailedDialog")!!.findViewById<TextView>(R.id.alertTitle).text.toString())
    }
}
