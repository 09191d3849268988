/*
 * This test covers the password module: after anna's first login it is picked in the offer, and
 * its save dialog is confirmed. At the next start the login screen's password field is filled with
 * the saved password, and submitting it leads to loading without typing anything.
 */
package com.fendevo.android.core.auth.password

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.testing.AppTest
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.assertEquals
import org.junit.Test

/** The password module: a password saved after the first login fills the login of the next start. */
class SavedPasswordTest : AppTest() {

    @Test
    fun aSavedPasswordFillsTheLoginAtTheNextStart() {
        val offer = logIn("anna", "anna-pass").pickInOffer(PasswordModule::class.java)
        // The dialog fragment can be found before its dialog is showing, so the wait checks
        // isShowing as well.
        waitFor("the save dialog") { (offer.childFragmentManager.findFragmentByTag("AuthDialog") as? DialogFragment)?.dialog?.isShowing == true }
        ((offer.childFragmentManager.findFragmentByTag("AuthDialog") as DialogFragment).dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LibraryApp.ACTION_LOADING, nextStarted().action)

        val login = nextStart()
        val password = login.findViewById<EditText>(R.id.password)!!
        // The field is filled after the screen starts, so the test waits for the saved text
        // instead of reading it once.
        waitFor("the saved password") { password.text.toString() == "anna-pass" }
        login.findViewById<View>(R.id.submit)!!.performClick()
        assertEquals(LibraryApp.ACTION_LOADING, nextStarted().action)
    }
}
