/*
 * Drives the messages screens through the app's UI under Robolectric. Each test starts with
 * startAs() and opens screens by tapping rows or through a route intent. Checks that depend on
 * loaded data sit inside waitFor conditions rather than plain assertions. Items added on the
 * server drive the paging and refresh cases.
 */
package com.fendevo.android.core.ui.fragment.item.message

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.titles
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.time.Duration
import java.net.URI

/** Messages: the list (default and bar layouts), pinned first, paging, the details and the bookmark. */
class MessagesTest : AppTest() {

    @Test
    fun newsShowsPinnedFirstAndItsDetailsUnbookmarkOnTheServer() {
        val content = startAs()
        content.tapRow("Bar")
        assertTrue(content.tapRow("News") is MessageListFragment)
        waitFor("the messages") { content.list().titles() == listOf("Welcome", "Parking closed", "New canteen menu") }
        // Row 0 must show the pin. Row 1 hides it with INVISIBLE, which keeps its space, rather
        // than with GONE.
        assertEquals(View.VISIBLE, content.list().getChildAt(0).findViewById<View>(R.id.pin).visibility)
        assertEquals(View.INVISIBLE, content.list().getChildAt(1).findViewById<View>(R.id.pin).visibility)

        val details = content.tapRow("Welcome").requireView()
        val title = details.findViewById<TextView>(R.id.details_title)
        waitFor("the details") { title.text.toString() == "Welcome" }
        val web = details.findViewById<WebView>(R.id.webview)
        val page = shadowOf(web).lastLoadedUrl
        // File(URI) accepts only file: URIs, so the details page must be loaded from a local file
        // whose HTML holds the message body.
        assertTrue(File(URI(page)).readText().contains("Welcome to Stub Works."))
        // The shadow WebView loads nothing, so onPageFinished is called by hand. The loading
        // container is checked as hidden only after this call.
        shadowOf(web).webViewClient.onPageFinished(web, page)
        // Moves the main looper's clock on by one second so that tasks posted with up to that
        // delay run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(details.findViewById<View>(R.id.lce_container).isShown)
        val feature = details.findViewById<ImageView>(R.id.feature_img)
        waitFor("the feature image") { feature.drawable != null }

        val bookmark = details.findViewById<View>(R.id.bookmark)
        assertTrue(bookmark.isSelected)
        bookmark.performClick()
        waitFor("the favourite cleared on the server") { !serverGet("menu/13/item/401").path("item").path("flags").path("marked_as_favourite").asBoolean() }
    }

    @Test
    fun anUnknownMessageOpenedByItsRouteShowsTheNotAvailableText() {
        startAs()
        // The route names item 99999, which the test expects the server not to have.
        val content = open(ContentFragmentActivity::class.java, IntentBuilder.get().openContentActivity(1, 1, Route.createRoute("menu/13/item/99999"))) as ContentFragmentActivity
        // Pending fragment transactions run inside the condition so that a replacement committed
        // in the meantime shows in screen().
        waitFor("the details screen") { content.supportFragmentManager.executePendingTransactions(); content.screen() is MessageDetailsFragment }
        val text = content.screen().requireView().findViewById<TextView>(R.id.lce_text)
        waitFor("the message") { text.isShown && text.text.toString() == content.getString(R.string.empty_single_item) }
    }

    @Test
    fun aFollowedRouteIsNotFollowedAgainWhenTheScreenIsRecreated() {
        startAs()
        // Built through an ActivityController rather than open() so that the same activity can be
        // recreated below.
        val controller = Robolectric.buildActivity(ContentFragmentActivity::class.java,
            IntentBuilder.get().openContentActivity(1, 1, Route.createRoute("menu/13/item/401"))).setup()
        var content = controller.get()
        waitFor("the details") { content.supportFragmentManager.executePendingTransactions(); content.screen() is MessageDetailsFragment }
        // Back leaves the details for the list. Recreation then rebuilds the activity with the
        // same intent and its route, and that route must not open the details again.
        content.onBackPressed()
        content = controller.recreate().get()
        waitFor("the messages") { content.list().titles().isNotEmpty() }
        content.supportFragmentManager.executePendingTransactions()
        assertTrue(content.screen() is MessageListFragment)
    }

    @Test
    fun highlightsPageOnFromTheLastMessageHeld() {
        // Twenty messages in menu 14 are published on 2020-01-10 to 2020-01-29 (day 10 + it), so
        // Note 19 is the newest and Note 0 the oldest.
        repeat(20) {
            server.addItem("""{"id": ${900 + it}, "menu_id": 14, "isa": "message", "title": "Note $it", "content": "<p>$it</p>",
                "publish_date": "2020-01-${10 + it}T10:00:00+0000", "modified": "2020-01-${10 + it}T10:00:00+0000", "status_string": "STATUS_PUBLISHED"}""")
        }
        val content = startAs()
        content.tapRow("Bar")
        assertTrue(content.tapRow("Highlights") is MessageListFragment)
        val list = content.list()
        val adapter = list.adapter as MessageAdapter
        // Each poll scrolls to the current last row, until Note 0, the oldest, ends the list.
        waitFor("the next page") { list.scrollToPosition(adapter.itemCount - 1); adapter.currentList.lastOrNull()?.title == "Note 0" }
        assertNotNull("bar cells", list.getChildAt(0).findViewById<View>(R.id.background))
        val titles = adapter.currentList.map { it.title }
        assertEquals((19 downTo 0).map { "Note $it" }, titles.takeLast(20))
        // A list equal to its distinct() holds no title twice, so no page repeated a message
        // already held.
        assertEquals(titles.distinct(), titles)
    }

    @Test
    fun refreshingShowsAMessageNewOnTheServerFirst() {
        val content = startAs()
        content.tapRow("Bar")
        content.tapRow("Highlights")
        val messages = { (content.list().adapter as MessageAdapter).currentList.map { it.title } }
        waitFor("the messages") { messages().contains("Record quarter") }
        // Dated now, in the same offset form as the other items, so by publish date it should lead
        // the list.
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date())
        server.addItem("""{"id": 950, "menu_id": 14, "isa": "message", "title": "Fresh news", "content": "<p>New.</p>",
            "publish_date": "$now", "modified": "$now", "status_string": "STATUS_PUBLISHED"}""")
        val refresh = content.screen().requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it does what a pull gesture would trigger.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        waitFor("the new message") { messages().first() == "Fresh news" }
    }
}
