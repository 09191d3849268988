package com.fendevo.android.core.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Base of the job tests: the example app starts under Robolectric against the stand-in server,
 * which runs for the whole test class with its seed data.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs the main looper until [done] holds; the app's network calls run on other threads. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next intent the app started, opened the way the manifest resolves it. */
    fun openNext(): Activity {
        val intent = nextStarted()
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertNotNull("no activity for $intent", info)
        return open(Class.forName(info!!.activityInfo.name), intent)
    }

    fun nextStarted(): Intent {
        var intent: Intent? = null
        waitFor("an activity to start") {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    @Suppress("UNCHECKED_CAST")
    fun open(activity: Class<*>, intent: Intent? = null): Activity =
        Robolectric.buildActivity(activity as Class<Activity>, intent).setup().get()

    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty("api.url", server.url())
            System.setProperty("api.status.url", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }
}
