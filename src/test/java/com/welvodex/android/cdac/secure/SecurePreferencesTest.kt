package com.welvodex.android.cdac.secure

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecurePreferencesTest {

    @After
    fun stopApp() = stopKoin()

    /** Users are stored under "user.<name>"; the user list scans the plain keys. */
    @Test
    fun valuesReadBackUnderPlainKeysButAreNotStoredInPlainText() {
        val context = RuntimeEnvironment.getApplication()
        SecurePreferences(context).edit().putString("user.anna", "secret-value").putInt("user.migration.5", 7).apply()

        val prefs = SecurePreferences(context)
        assertEquals("secret-value", prefs.getString("user.anna", null))
        assertEquals(7, prefs.getInt("user.migration.5", -1))
        assertEquals(-1, prefs.getInt("user.anna", -1))
        assertTrue(prefs.all.keys.containsAll(setOf("user.anna", "user.migration.5")))

        val stored = context.getSharedPreferences("secure_preferences", Context.MODE_PRIVATE).all.values.joinToString()
        assertFalse(stored.contains("secret-value"))
    }
}
