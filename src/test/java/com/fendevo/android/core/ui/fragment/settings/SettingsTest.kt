package com.fendevo.android.core.ui.fragment.settings

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fendevo.android.core.testing.clickItem
import com.welvodex.incrowd.android.framework.fragment.settings.HtmlPresenterFragment
import com.welvodex.incrowd.android.framework.fragment.settings.LicenseListFragment
import org.junit.Assert.assertNull
import androidx.appcompat.widget.SwitchCompat
import com.fendevo.android.core.app.notification.FirebaseNotificationService
import com.welvodex.android.cdac.utils.UDID
import org.robolectric.Robolectric
import org.junit.Assert.assertFalse
import android.widget.TextView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.R
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.all
import com.fendevo.android.core.ui.activities.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Settings: the profile and its editing, the push switch, logout. */
class SettingsTest : AppTest() {

    private fun openSettings(): ContentFragmentActivity {
        val content = startAs("anna", "anna-pass")
        content.tapRow("Thumbnails and subtitles")
        assertTrue(content.tapRow("Settings") is SettingsDefaultFragment)
        return content
    }

    private fun ContentFragmentActivity.tap(id: Int) {
        screen().requireView().findViewById<View>(id).performClick()
        waitFor { supportFragmentManager.executePendingTransactions(); true }
    }

    /** The edit screen's picture chooser, opened from settings. */
    private fun ContentFragmentActivity.openPictureChooser(): AlertDialog {
        tap(R.id.user_row)
        val edit = screen() as EditProfileFragment
        edit.requireView().findViewById<View>(R.id.avatar).performClick()
        waitFor("the chooser") { (edit.childFragmentManager.findFragmentByTag("ChangeAvatarFragment") as? DialogFragment)?.dialog?.isShowing == true }
        return (edit.childFragmentManager.findFragmentByTag("ChangeAvatarFragment") as DialogFragment).dialog as AlertDialog
    }

    /** A later read of the server: GET [path] with the current session. */
    private fun serverGet(path: String, token: String = LibraryApp.getCurrent().currentSession!!.sessionToken): JsonNode {
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Session-Token", token)
        return ObjectMapper().readTree(if (c.responseCode < 400) c.inputStream else c.errorStream)
    }

    @Test
    fun anEditedAliasAndExtraAreSavedOnTheServerAndShownInSettings() {
        val content = openSettings()
        content.tap(R.id.user_row)
        val edit = content.screen() as EditProfileFragment
        edit.requireView().findViewById<TextInputLayout>(R.id.alias_input).editText!!.setText("Annie")
        waitFor("the extras") { edit.requireView().all<TextInputLayout>().any { it.hint == "Phone" } }
        edit.requireView().all<TextInputLayout>().first { it.hint == "Phone" }.editText!!.setText("+41 11")
        shadowOf(content).clickMenuItem(R.id.action_save)
        waitFor("settings again") { content.screen() is SettingsDefaultFragment }

        assertEquals("Annie", content.screen().requireView().findViewById<TextView>(R.id.alias).text.toString())
        val user = serverGet("user/1").path("user")
        assertEquals("Annie", user.path("alias").asText())
        assertEquals("+41 11", user.path("extras").path("phone").asText())
    }

    @Test
    fun logoutEndsTheSessionAndShowsTheLoginScreen() {
        val content = openSettings()
        val token = LibraryApp.getCurrent().currentSession!!.sessionToken
        content.tap(R.id.logout)
        assertTrue(openNext() is LoginActivity)
        waitFor("the session's end") { serverGet("user/1", token).path("error").path("code").asInt() == -4005 }
    }

    @Test
    fun thePushSwitchSendsTheDevicesSettingOnceItSettles() {
        val content = startAs("anna", "anna-pass")
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onNewToken("token-1")
        val udid = UDID.getUDID(content)
        waitFor("the token sent") { server.device(udid)?.path("push")?.asBoolean() == true }
        content.tapRow("Thumbnails and subtitles")
        content.tapRow("Settings")
        val toggle = content.screen().requireView().findViewById<SwitchCompat>(R.id.notification_toggle)
        assertTrue(toggle.isEnabled && toggle.isChecked)
        toggle.performClick()
        toggle.performClick()
        toggle.performClick()
        waitFor("the setting sent") { server.device(udid)?.path("push")?.asBoolean() == false }
        assertFalse(LibraryApp.getCurrent().currentUser.notificationsEnabled)
    }

    @Test
    fun leavingWithAnUnsavedChangeAsksAndDiscardLeavesTheServerAsItWas() {
        val content = openSettings()
        val alias = serverGet("user/1").path("user").path("alias").asText()
        content.tap(R.id.user_row)
        val edit = content.screen() as EditProfileFragment
        edit.requireView().findViewById<TextInputLayout>(R.id.alias_input).editText!!.setText("Nobody")
        content.onBackPressed()
        waitFor("the discard dialog") { edit.childFragmentManager.findFragmentByTag("discardChangesDialog") != null }
        ((edit.childFragmentManager.findFragmentByTag("discardChangesDialog") as DialogFragment).dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("settings again") { content.screen() is SettingsDefaultFragment }
        assertEquals(alias, serverGet("user/1").path("user").path("alias").asText())
    }

    @Test
    fun aLicenceRowShowsItsNoticeFromTheAssets() {
        val content = openSettings()
        content.tap(R.id.licenses)
        val list = (content.screen() as LicenseListFragment).listView
        list.clickItem((0 until list.count).first { list.adapter.getItem(it) == "FasterXML Jackson" })
        waitFor("the notice") { content.screen() is HtmlPresenterFragment }
        val url = shadowOf(content.screen().requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl
        assertEquals("file:///android_asset/license_jackson.html", url)
        assertTrue(content.assets.open(url.substringAfterLast('/')).reader().readText().contains("Apache License"))
    }

    @Test
    fun theVersionDialogOpensOnTheFourthTap() {
        val content = openSettings()
        val settings = content.screen()
        repeat(3) { content.tap(R.id.fragment_settings_version_numbers) }
        assertNull(settings.childFragmentManager.findFragmentByTag("Settings"))
        content.tap(R.id.fragment_settings_version_numbers)
        waitFor("the version dialog") { settings.childFragmentManager.findFragmentByTag("Settings") != null }
    }

    @Test
    fun aRemovedPictureIsDeletedOnTheServerAndSettingsShowsThePlaceholder() {
        val content = openSettings()
        content.openPictureChooser().listView.clickItem(2)
        shadowOf(content).clickMenuItem(R.id.action_save)
        waitFor("settings again") { content.screen() is SettingsDefaultFragment }
        assertTrue(serverGet("user/1").path("user").path("profile_thumbnail").isMissingNode)
        val avatar = content.screen().requireView().findViewById<ImageView>(R.id.avatar)
        assertEquals(R.drawable.photo_placeholder, shadowOf(avatar.drawable).createdFromResId)
    }

    /** Restored from its saved state (the device turned), the edit screen comes back without the chooser, whose caller is gone. */
    @Test
    fun aShownPictureChooserClosesWhenTheScreenIsRestored() {
        val content = openSettings()
        content.openPictureChooser()
        val again = restore(content)
        waitFor("the edit screen") { again.supportFragmentManager.executePendingTransactions(); again.screen() is EditProfileFragment }
        waitFor("the chooser gone") { again.screen().childFragmentManager.findFragmentByTag("ChangeAvatarFragment") == null }
    }

    @Test
    fun thePushSwitchIsOffWhileTheDeviceHasNoToken() {
        val content = openSettings()
        assertFalse(content.screen().requireView().findViewById<SwitchCompat>(R.id.notification_toggle).isEnabled)
    }

    @Test
    fun whatTheUserMayNotEditIsDisabled() {
        val content = startAs("ben", "ben-pass")
        content.tapRow("Thumbnails and subtitles")
        content.tapRow("Settings")
        content.tap(R.id.user_row)
        val edit = content.screen() as EditProfileFragment
        waitFor("the extras") { edit.requireView().all<TextInputLayout>().any { it.hint == "Department" } }
        val fields = edit.requireView().all<TextInputLayout>()
        assertFalse(fields.first { it.id == R.id.alias_input }.isEnabled)
        assertFalse(fields.first { it.hint == "Department" }.isEnabled)
        assertTrue(fields.first { it.hint == "Phone" }.isEnabled)
        edit.requireView().findViewById<View>(R.id.avatar).performClick()
        assertNull(edit.childFragmentManager.findFragmentByTag("ChangeAvatarFragment"))
    }
}
