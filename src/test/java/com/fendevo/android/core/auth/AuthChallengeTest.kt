/*
 * These tests drive the Settings auth row, which challenges the user before the module picker
 * opens. challenge() logs anna in with no module, opens Settings through the "Thumbnails and
 * subtitles" menu, taps the auth row and waits for the password dialog, which is a child fragment
 * of Settings. One test passes the challenge, picks the PIN module and sets a PIN, then checks
 * that Settings names it. The other enters the wrong password five times and ends in the limit
 * dialog, whose OK returns to LoginActivity.
 */
package com.fendevo.android.core.auth

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.fendevo.android.core.R
import com.fendevo.android.core.auth.password.PasswordAuthDialog
import com.fendevo.android.core.auth.pin.PinAuthModule
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.clickItem
import com.fendevo.android.core.testing.message
import com.fendevo.android.core.ui.activities.LoginActivity
import com.fendevo.android.core.ui.fragment.settings.SettingsDefaultFragment
import com.fendevo.android.core.utils.PinCodeText
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Settings' auth row: the challenge of the user's module, then the module picker. */
class AuthChallengeTest : AppTest() {

    /** Settings, its auth row tapped: the password challenge of a user with no module. */
    private fun challenge(): Pair<ContentFragmentActivity, Fragment> {
        val content = startAs("anna", "anna-pass")
        content.tapRow("Thumbnails and subtitles")
        val settings = content.tapRow("Settings")
        settings.requireView().findViewById<View>(R.id.auth_row).performClick()
        // The challenge dialog lives in the Settings fragment's childFragmentManager, not in the
        // activity's.
        waitFor("the challenge") { settings.childFragmentManager.fragments.any { it is PasswordAuthDialog } }
        return content to settings
    }

    /**
     * first() throws if no child fragment matches, and the casts fail unless it is a
     * DialogFragment showing an AlertDialog.
     */
    private fun Fragment.alert(match: (Fragment) -> Boolean) = (childFragmentManager.fragments.first(match) as DialogFragment).dialog as AlertDialog

    @Test
    fun thePasswordChallengeLeadsToThePickerWhereAPinIsSetAndSettingsShowsIt() {
        val (content, settings) = challenge()
        val dialog = settings.alert { it is PasswordAuthDialog }
        dialog.findViewById<EditText>(R.id.password)!!.setText("anna-pass")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The picker replaces the Settings screen, so pending transactions are run before each
        // check of the current screen.
        waitFor("the picker") { content.supportFragmentManager.executePendingTransactions(); content.screen() is AuthPickerFragment }

        val picker = content.screen()
        val rows = picker.requireView() as ListView
        // The row is found by the type of its module, so the order of the picker's modules does
        // not matter.
        rows.clickItem((0 until rows.count).first { (rows.adapter.getItem(it) as AuthModuleAdapter.AuthModuleContent).content is PinAuthModule })
        waitFor("the PIN setup") { picker.childFragmentManager.findFragmentByTag("AuthDialog") != null }
        val setup = picker.alert { it.tag == "AuthDialog" }
        setup.findViewById<PinCodeText>(R.id.pin)!!.setText("13579")
        val ok = setup.getButton(DialogInterface.BUTTON_POSITIVE)
        // The OK button's text changes to auth_pin_setup_button_ok once the PIN is stored, and
        // only then is it clicked.
        waitFor("the PIN stored") { ok.text == content.getString(R.string.auth_pin_setup_button_ok) }
        ok.performClick()
        waitFor("settings again") { content.supportFragmentManager.executePendingTransactions(); content.screen() is SettingsDefaultFragment }
        // After setup the app returns to Settings, whose auth row names the module "PIN".
        assertEquals("PIN", content.screen().requireView().findViewById<TextView>(R.id.fragment_settings_auth_name).text.toString())
    }

    @Test
    fun theFifthWrongPasswordEndsInTheLimitsDialogWhoseOkLogsOut() {
        val (_, settings) = challenge()
        val dialog = settings.alert { it is PasswordAuthDialog }
        // Each of the first four wrong passwords keeps the dialog open, with
        // auth_pwd_error_invalid set as the field's error.
        repeat(4) {
            dialog.findViewById<EditText>(R.id.password)!!.setText("wrong")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertEquals(settings.getString(R.string.auth_pwd_error_invalid), dialog.findViewById<EditText>(R.id.password)!!.error.toString())
        }
        // The field still holds "wrong" from the loop, so this click is the fifth wrong attempt.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the limit's dialog") { settings.childFragmentManager.findFragmentByTag("BruteForceDialog") != null }
        val limit = settings.alert { it.tag == "BruteForceDialog" }
        assertEquals(settings.getString(R.string.auth_error_max_attempts), limit.message)
        limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // OK on the limit dialog ends the session, and the next activity is the login screen.
        assertTrue(openNext() is LoginActivity)
    }
}
