/*
 * These tests cover PIN login for anna. setPin runs the first password login, picks the PIN module
 * in the offer, enters the PIN and confirms once it is stored. After that the tests restart the
 * app and enter the PIN, or enter wrong PINs until the limit is reached, or background the content
 * screen past the multitask timeout. The stored user's failed attempt count and auth module show
 * what the app recorded.
 */
package com.fendevo.android.core.auth.pin

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.auth.password.PasswordLoginFragment
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.dialog
import com.fendevo.android.core.testing.message
import com.fendevo.android.core.ui.activities.LoginActivity
import com.fendevo.android.core.utils.PinCodeText
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/** PIN: set up after the first password login, then the login of the next start. */
class PinLoginTest : AppTest() {

    /** The first login of anna, who picks the PIN module in the offer and sets [pin]. */
    private fun setPin(pin: String) {
        val login = logIn("anna", "anna-pass")
        val offer = login.pickInOffer(PinAuthModule::class.java)
        waitFor("the PIN setup") { offer.childFragmentManager.findFragmentByTag("AuthDialog") != null }
        val setup = (offer.childFragmentManager.findFragmentByTag("AuthDialog") as DialogFragment).dialog as AlertDialog
        setup.findViewById<PinCodeText>(R.id.pin)!!.setText(pin)
        val ok = setup.getButton(AlertDialog.BUTTON_POSITIVE)
        // The OK button's text changes once the PIN is stored, and it is only clicked after that.
        waitFor("the PIN stored") { ok.text == login.getString(R.string.auth_pin_setup_button_ok) }
        ok.performClick()
        assertEquals(LibraryApp.ACTION_LOADING, nextStarted().action)
    }

    @Test
    fun aPinSetAfterTheFirstLoginLogsInAtTheNextStart() {
        setPin("24680")
        val login = nextStart()
        // The PIN login shows which user it is for.
        assertEquals("anna", login.findViewById<TextView>(R.id.username)!!.text.toString())
        login.findViewById<PinCodeText>(R.id.pin)!!.setText("24680")
        // Entering the five digits submits them with no button press; the first activity that
        // opens after it is passed over.
        openNext()
        val content = openNext() as ContentFragmentActivity
        waitFor("the root menus") { content.list().childCount > 0 }
    }

    @Test
    fun wrongPinsCountUpToTheLimitThenThePasswordLoginReturns() {
        setPin("24680")
        val login = nextStart()
        val pin = login.findViewById<PinCodeText>(R.id.pin)!!
        // A lambda, so each call reads anna's stored record again and sees the current count.
        val stored = { LibraryApp.getCurrent().userStorage.getUser("anna") }
        for (attempt in 1..4) {
            pin.setText("11111")
            // A wrong PIN clears the field, which marks that attempt as handled.
            waitFor("the wrong PIN cleared") { pin.text!!.isEmpty() }
            // Each wrong attempt raises the stored count by one, from 1 up to 4.
            assertEquals(attempt, stored().failedAttemptCount)
        }
        pin.setText("11111")
        waitFor("the limit's dialog") { login.dialog("BruteForceDialog") != null }
        assertEquals(login.getString(R.string.auth_error_max_attempts), login.dialog("BruteForceDialog")!!.message)
        // The fifth wrong PIN shows the limit dialog, puts the password login back in place and
        // removes anna's auth module.
        assertTrue(login.supportFragmentManager.findFragmentById(android.R.id.content) is PasswordLoginFragment)
        assertFalse(stored().hasAuthModule())
    }

    @Test
    fun comingBackAfterTheMultitaskTimeoutAsksForThePinAgain() {
        setPin("24680")
        nextStart().findViewById<PinCodeText>(R.id.pin)!!.setText("24680")
        openNext()
        val content = openNext()
        // With a one-second timeout, the 1100 ms sleep below is enough to pass it.
        LibraryApp.getGlobals().MULTITASK_TIMEOUT_SECONDS = 1
        // The activity's controller is read by reflection from its shadow, so its lifecycle can be
        // driven by hand.
        val controller = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(content), "controller")
        controller.pause().stop()
        Thread.sleep(1100)
        // Starting the activity again after the timeout sends the user back to a PIN login.
        controller.start()
        val again = openNext() as LoginActivity
        assertTrue(again.supportFragmentManager.findFragmentById(android.R.id.content) is PinLoginFragment)
    }
}
