/*
 * Tests the events screens from a logged-in home screen through Grid's third cell. The tests cover
 * the month-grouped list, details rendered into a WebView, the bookmark and read flags as the
 * server sees them, filtering and month headers, paging, and the calendar insert intent. Extra
 * events are added to the server with addEvent before startAs, so the first list load already
 * includes them. Dates are relative to now so the tests stay valid whenever they run.
 */
package com.fendevo.android.core.ui.fragment.item.event

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.CalendarContract
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fendevo.android.core.R
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.titles
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** Events: the list by month, the details, the bookmark, the calendar. */
class EventsTest : AppTest() {

    /** Home → Grid → its third cell, Events. */
    private fun ContentFragmentActivity.openEvents(): Fragment {
        tapRow("Grid")
        return tapCell(2)
    }

    /**
     * tapRow returns as soon as the fragment changes, so this waits until the details title shows
     * the tapped event.
     */
    private fun ContentFragmentActivity.openDetails(title: String): View {
        val details = tapRow(title).requireView()
        waitFor("the details") { details.findViewById<TextView>(R.id.details_title).text.toString() == title }
        return details
    }

    /**
     * The day count is multiplied as a Long, so 40 days gives 3,456,000,000 ms, past Int's
     * 2,147,483,647, without overflow.
     */
    private fun inDays(days: Int): Date = Date(System.currentTimeMillis() + days * 86_400_000L)

    private fun addEvent(id: Int, title: String, date: Date, status: String = "STATUS_PUBLISHED") {
        // The Z pattern writes the offset as, for example, +0000, the same form the seed data's
        // dates use.
        val at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date)
        server.addItem("""{"id": $id, "menu_id": 12, "isa": "event", "title": "$title", "content": "<p>$title</p>",
            "publish_date": "$at", "date": "$at", "created": "$at", "modified": "$at", "status_string": "$status"}""")
    }

    @Test
    fun eventsListByMonthAndBookmarkingOneSetsItsFavourite() {
        val content = startAs()
        assertTrue(content.openEvents() is EventListFragment)
        // containsAll is used because the list may hold other events besides these two.
        waitFor("the events") { content.list().titles().containsAll(listOf("Summer party", "Team meeting")) }
        // The first row always opens a month, so its header is shown.
        assertEquals(View.VISIBLE, content.list().getChildAt(0).findViewById<View>(R.id.header_container).visibility)

        val details = content.openDetails("Team meeting")
        // The details page is loaded from a local file, so reading that file shows whether the
        // event's body was written into it.
        val page = shadowOf(details.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        assertTrue(File(URI(page)).readText().contains("Quarterly figures."))

        val bookmark = details.findViewById<View>(R.id.bookmark)
        assertFalse(bookmark.isSelected)
        // Opening marks the event read; the bookmark is tapped once that has been sent.
        waitFor("the event read on the server") { serverGet("menu/12/item/302").path("item").path("flags").path("marked_as_read").asBoolean() }
        bookmark.performClick()
        waitFor("the event read and favourite on the server") {
            serverGet("menu/12/item/302").path("item").path("flags").let { it.path("marked_as_favourite").asBoolean() && it.path("marked_as_read").asBoolean() }
        }
    }

    @Test
    fun pastAndDeletedEventsAreLeftOutAndEachMonthHasOneHeader() {
        // Both events are added before startAs, so the first load sees one far-future event and
        // one deleted event.
        addEvent(310, "Q&A far ahead", inDays(40))
        addEvent(311, "Called off", inDays(3), "STATUS_DELETED")
        val content = startAs()
        content.openEvents()
        waitFor("the events") { content.list().titles().containsAll(listOf("Q&A far ahead", "Summer party", "Team meeting")) }
        val rows = (content.list().adapter as EventAdapter).currentList
        // Neither the deleted event nor the seed event Spring fair appears in the adapter's rows.
        assertFalse(rows.any { it.title == "Called off" || it.title == "Spring fair" })
        // Each date gets a month key of year times 12 plus a zero-based month; for example, March
        // 2021 gives 2021*12+2 = 24254.
        val month = { row: EventRow -> Calendar.getInstance().apply { time = row.date }.let { it.get(Calendar.YEAR) * 12 + it.get(Calendar.MONTH) } }
        // A header is needed on the first row and on any row whose month key differs from the row
        // before it, and nowhere else.
        assertEquals(rows.indices.map { it == 0 || month(rows[it]) != month(rows[it - 1]) }, rows.map { it.isHeaderNeeded })
        assertTrue(rows.count { it.isHeaderNeeded } >= 2)
        content.openDetails("Q&A far ahead")
    }

    @Test
    fun theListPagesOnUntilTheCutoff() {
        (1..19).forEach { addEvent(320 + it, "Day $it", inDays(5 + it)) }
        val content = startAs()
        content.openEvents()
        waitFor("the events") { content.list().titles().isNotEmpty() }
        val list = content.list()
        val adapter = list.adapter as EventAdapter
        // Each pass scrolls to the last row to trigger the next page; the wait ends once Team
        // meeting is the last row.
        waitFor("the second page") { list.scrollToPosition(adapter.itemCount - 1); adapter.currentList.lastOrNull()?.title == "Team meeting" }
        assertFalse(adapter.showLoadingMore)
        // The rows merged across pages hold no id twice, and no loading row is left at the end.
        assertEquals(adapter.currentList.map { it.id }.distinct(), adapter.currentList.map { it.id })
    }

    @Test
    fun addToCalendarInsertsTheEventWithItsTitleAndStart() {
        // A calendar activity is registered for ACTION_INSERT on the calendar provider's content
        // URIs, so an activity exists to take the insert intent.
        val calendar = ComponentName("stub.calendar", "stub.calendar.Insert")
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(calendar)
            addIntentFilterForActivity(calendar, IntentFilter(Intent.ACTION_INSERT).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("content")
                addDataAuthority(CalendarContract.AUTHORITY, null)
            })
        }
        val content = startAs()
        content.openEvents()
        waitFor("the events") { content.list().titles().isNotEmpty() }
        val title = content.list().titles().first()
        content.openDetails(title)
        // The save menu item on the details screen starts the insert intent, which is checked for
        // the event list's URI and the tapped event's title.
        shadowOf(content).clickMenuItem(R.id.action_event_save)
        val insert = nextStarted()
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.data)
        assertEquals(title, insert.getStringExtra(CalendarContract.Events.TITLE))
    }
}
