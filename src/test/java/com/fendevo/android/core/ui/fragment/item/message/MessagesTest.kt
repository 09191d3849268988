package com.fendevo.android.core.ui.fragment.item.message

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.fendevo.android.core.R
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.titles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.net.URI

/** Messages: the list (default and bar layouts), pinned first, paging, the details and the bookmark. */
class MessagesTest : AppTest() {

    @Test
    fun newsShowsPinnedFirstAndItsDetailsUnbookmarkOnTheServer() {
        val content = startAs()
        content.tapRow("Bar")
        assertTrue(content.tapRow("News") is MessageListFragment)
        waitFor("the messages") { content.list().titles() == listOf("Welcome", "Parking closed", "New canteen menu") }
        assertEquals(View.VISIBLE, content.list().getChildAt(0).findViewById<View>(R.id.pin).visibility)
        assertEquals(View.INVISIBLE, content.list().getChildAt(1).findViewById<View>(R.id.pin).visibility)

        val details = content.tapRow("Welcome").requireView()
        val title = details.findViewById<TextView>(R.id.details_title)
        waitFor("the details") { title.text.toString() == "Welcome" }
        val page = shadowOf(details.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        assertTrue(File(URI(page)).readText().contains("Welcome to Stub Works."))
        val feature = details.findViewById<ImageView>(R.id.feature_img)
        waitFor("the feature image") { feature.drawable != null }

        val bookmark = details.findViewById<View>(R.id.bookmark)
        assertTrue(bookmark.isSelected)
        bookmark.performClick()
        waitFor("the favourite cleared on the server") { !serverGet("menu/13/item/401").path("item").path("flags").path("marked_as_favourite").asBoolean() }
    }

    @Test
    fun highlightsPageOnFromTheLastMessageHeld() {
        repeat(20) {
            server.addItem("""{"id": ${900 + it}, "menu_id": 14, "isa": "message", "title": "Note $it", "content": "<p>$it</p>",
                "publish_date": "2020-01-${10 + it}T10:00:00+0000", "modified": "2020-01-${10 + it}T10:00:00+0000", "status_string": "STATUS_PUBLISHED"}""")
        }
        val content = startAs()
        content.tapRow("Bar")
        assertTrue(content.tapRow("Highlights") is MessageListFragment)
        val list = content.list()
        val adapter = list.adapter as MessageAdapter
        waitFor("the next page") { list.scrollToPosition(adapter.itemCount - 1); adapter.currentList.lastOrNull()?.title == "Note 0" }
        assertNotNull("bar cells", list.getChildAt(0).findViewById<View>(R.id.background))
        val titles = adapter.currentList.map { it.title }
        assertEquals((19 downTo 0).map { "Note $it" }, titles.takeLast(20))
        assertEquals(titles.distinct(), titles)
    }

    @Test
    fun refreshingShowsAMessageNewOnTheServerFirst() {
        val content = startAs()
        content.tapRow("Bar")
        content.tapRow("Highlights")
        val messages = { (content.list().adapter as MessageAdapter).currentList.map { it.title } }
        waitFor("the messages") { messages().contains("Record quarter") }
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date())
        server.addItem("""{"id": 950, "menu_id": 14, "isa": "message", "title": "Fresh news", "content": "<p>New.</p>",
            "publish_date": "$now", "modified": "$now", "status_string": "STATUS_PUBLISHED"}""")
        val refresh = content.screen().requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        waitFor("the new message") { messages().first() == "Fresh news" }
    }
}
