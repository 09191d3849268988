package com.welvodex.incrowd.android.framework.activity

import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.ui.activities.LoginActivity
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionExpiryTest : AppTest() {

    /** Once the menu is stale the next menu screen reads it again; the server's -4018 leads to login. */
    @Test
    fun anExpiredSessionSendsTheOpenScreenToLogin() {
        val content = startAs()
        LibraryApp.getGlobals().MENU_REFRESH_TIMEOUT_SECONDS = 0
        server.expireSessions()
        content.tapRow("Grid")
        assertTrue(openNext() is LoginActivity)
    }
}
