package com.fendevo.android.core.testing

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.R
import com.fendevo.android.core.auth.AuthModule
import com.fendevo.android.core.auth.AuthModuleAdapter
import com.fendevo.android.core.example.ExampleApp
import com.fendevo.android.core.ui.activities.LoginActivity
import com.fendevo.android.core.ui.activities.themeLoading.ThemeLoadingActivity
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.MultitaskingTracker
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
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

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

    /**
     * Runs the main looper until [done] holds; the app's network calls run on other threads. A
     * condition that throws (its view isn't there yet) counts as not holding.
     */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!runCatching(done).getOrDefault(false)) {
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

    /** From the launcher: the workspace, then [user] and [password] typed into the login screen. */
    fun logIn(user: String, password: String): LoginActivity {
        val launcher = open(ThemeLoadingActivity::class.java)
        launcher.findViewById<EditText>(R.id.workspace_edit).setText("example")
        launcher.findViewById<View>(R.id.submit).performClick()
        val login = openNext() as LoginActivity
        login.findViewById<EditText>(R.id.username).setText(user)
        login.findViewById<EditText>(R.id.password).setText(password)
        login.findViewById<View>(R.id.submit).performClick()
        return login
    }

    /** From the launcher to the home screen: a first login, no auth module, loading, content. */
    fun startAs(user: String = "anna", password: String = "anna-pass"): ContentFragmentActivity {
        val login = logIn(user, password)
        waitFor("the module offer") { login.dialog("OfferAuthModules") != null }
        login.dialog("OfferAuthModules")!!.window!!.decorView.all<ListView>().first().clickItem(0)
        openNext()
        val content = openNext() as ContentFragmentActivity
        waitFor("the root menus") { content.list().titles().isNotEmpty() }
        return content
    }

    /** The screen the content activity shows. */
    fun ContentFragmentActivity.screen(): Fragment = supportFragmentManager.findFragmentById(R.id.content_frame)!!

    /** The list the current screen shows. */
    fun ContentFragmentActivity.list(): RecyclerView = screen().requireView().all<RecyclerView>().first { it.isShown }

    /** Taps the row titled [title] in the current screen's list, then waits for the next screen. */
    fun ContentFragmentActivity.tapRow(title: String): Fragment {
        val before = screen()
        waitFor("a row titled $title") { list().row(title) != null }
        list().row(title)!!.performClick()
        waitFor("the next screen") { supportFragmentManager.executePendingTransactions(); screen() !== before }
        return screen()
    }

    /** [count] messages in menu 14 titled "[title] 0" and on, each newer than the one before, from id 900. */
    fun addMessages(count: Int, title: String) = repeat(count) {
        server.addItem("""{"id": ${900 + it}, "menu_id": 14, "isa": "message", "title": "$title $it", "content": "<p>$it</p>",
            "publish_date": "2020-0${1 + it / 10}-${10 + it % 10}T10:00:00+0000", "modified": "2020-01-10T10:00:00+0000", "status_string": "STATUS_PUBLISHED"}""")
    }

    /** [activity] built anew from its saved state, as after the device turned or the process was restored. */
    fun <T : Activity> restore(activity: T): T {
        val state = Bundle().also { Instrumentation().callActivityOnSaveInstanceState(activity, it) }
        return Robolectric.buildActivity(activity.javaClass, activity.intent).setup(state).get()
    }

    /** What the stand-in answers to GET [path] in the current session: a later read of what the app changed. */
    fun serverGet(path: String): JsonNode = (URL(server.url() + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Session-Token", LibraryApp.getCurrent().currentSession.sessionToken)
        inputStream.use { ObjectMapper().readTree(it) }
    }

    /** A new process on the same files and preferences: a fresh app object, as after the app was closed. */
    fun restartApp() {
        stopKoin()
        ReflectionHelpers.setStaticField(MultitaskingTracker::class.java, "sController", null)
        ExampleApp().apply {
            ReflectionHelpers.callInstanceMethod<Any>(this, "attach", ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication().baseContext))
            onCreate()
        }
    }

    /** The next start: a new process, the launcher, then the login screen (the workspace is known). */
    fun nextStart(): LoginActivity {
        restartApp()
        open(ThemeLoadingActivity::class.java)
        return openNext() as LoginActivity
    }

    /** Picks the auth module of type [module] in the module offer after a first login; returns the offer. */
    fun LoginActivity.pickInOffer(module: Class<out AuthModule>): DialogFragment {
        waitFor("the module offer") { dialog("OfferAuthModules") != null }
        val rows = dialog("OfferAuthModules")!!.window!!.decorView.all<ListView>().first()
        rows.clickItem((0 until rows.count).first { module.isInstance((rows.adapter.getItem(it) as AuthModuleAdapter.AuthModuleContent).content) })
        return supportFragmentManager.findFragmentByTag("OfferAuthModules") as DialogFragment
    }

    /** Taps the cell at [position] of the current screen's list (grid cells show no title), then waits for the next screen. */
    fun ContentFragmentActivity.tapCell(position: Int): Fragment {
        val before = screen()
        waitFor("cell $position") { list().childCount > position }
        list().getChildAt(position).performClick()
        waitFor("the next screen") { supportFragmentManager.executePendingTransactions(); screen() !== before }
        return screen()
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
