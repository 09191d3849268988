package com.welvodex.incrowd.android.framework.app

import com.fendevo.android.core.testing.AppTest
import com.welvodex.android.cdac.secure.SecurePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MigrationsTest : AppTest() {

    private val app get() = LibraryApp.getCurrent()
    private val prefs get() = SecurePreferences(app)

    /** Stored 2019071001: only 2020020401 (legacy user migration keys renamed) runs, and only once. */
    @Test
    fun anOlderStoredVersionRunsTheNewerAppMigrationsOnce() {
        prefs.edit().putInt("migration.version", 2019071001).putInt("user.migration.anna", 7).apply()
        app.migrateApp()
        assertEquals(2020020401, prefs.getInt("migration.version", -1))
        assertEquals(7, prefs.getInt("migration.user.versionanna", -1))
        assertFalse(prefs.contains("user.migration.anna"))

        prefs.edit().putInt("user.migration.ben", 3).apply()
        app.migrateApp()
        assertTrue(prefs.contains("user.migration.ben"))
    }

    /** The login makes the user current: the legacy push setting moves onto the user, once. */
    @Test
    fun theUserMigrationsRunWhenAUserBecomesCurrent() {
        val legacy = "incrowd.framework.PreferenceDefines__store_push_enabled_user_1"
        prefs.edit().putBoolean(legacy, false).apply()
        startAs("anna", "anna-pass")
        assertFalse(app.currentUser.notificationsEnabled)
        assertFalse(prefs.contains(legacy))
        assertEquals(2019112701, prefs.getInt("migration.user.versionanna", -1))
    }
}
