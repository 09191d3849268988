package com.welvodex.android.cdac.secure

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecurePreferencesTest {

    /** Users are stored under "user.<name>"; the user list scans the plain keys. */
    @Test
    fun valuesReadBackUnderPlainKeysButAreNotStoredInPlainText() {
        val context = RuntimeEnvironment.getApplication()
        SecurePreferences(context).edit().putString("user.anna", "secret-value").putInt("user.migration.5", 7).apply()

        val prefs = SecurePreferences(context)
        assertEquals("secret-value", prefs.getString("user.anna", null))
        assertEquals(7, prefs.getInt("user.migration.5", -1))
        assertEquals(-1, prefs.getInt("user.anna", -1))
        assertEquals(setOf("user.anna", "user.migration.5"), prefs.all.keys)

        val stored = context.getSharedPreferences("secure_preferences", Context.MODE_PRIVATE).all.values.joinToString()
        assertFalse(stored.contains("secret-value"))
    }
}
