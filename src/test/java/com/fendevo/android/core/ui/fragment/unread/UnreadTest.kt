package com.fendevo.android.core.ui.fragment.unread

import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.fendevo.android.core.R
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.shownTitles
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsFragment
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsViewModel
import com.fendevo.android.core.ui.fragment.searchresult.SearchRow
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Unread: the items the user has not read, one opened is read and gone on the next read. */
class UnreadTest : AppTest() {

    private fun openUnread(): ContentFragmentActivity {
        val content = startAs()
        assertTrue(content.tapRow("Unread") is UnreadFragment)
        waitFor("the unread items") { content.shownTitles().isNotEmpty() }
        return content
    }

    @Test
    fun anUnreadItemOpenedShowsItsDetailsAndIsGoneOnTheNextRead() {
        val content = openUnread()
        assertEquals(listOf("Summer party", "Team meeting", "Parking closed"), content.shownTitles().take(3))
        assertFalse(content.shownTitles().contains("Welcome"))

        val details = content.tapRow("Parking closed") as MessageDetailsFragment
        waitFor("the message") { content.findViewById<TextView>(R.id.details_title)?.text?.toString() == "Parking closed" }
        waitFor("the read flag") { details.getViewModel<MessageDetailsViewModel>().item?.flagRead == true }
        content.onBackPressed()
        waitFor("the next read") { content.screen() is UnreadFragment && content.shownTitles().contains("Team meeting") && !content.shownTitles().contains("Parking closed") }
        assertEquals(listOf("Summer party", "Team meeting", "New canteen menu"), content.shownTitles().take(3))
    }

    @Test
    fun theNextPageFollowsTheFirstWhenTheListReachesItsEnd() {
        for (i in 1..25) {
            server.addItem("""{"id": ${900 + i}, "menu_id": 13, "isa": "message", "title": "Old note $i", "content": "<p>Old.</p>",
                "publish_date": "2020-01-${"%02d".format(i)}T10:00:00+0000", "created": "2020-01-01T10:00:00+0000", "modified": "2020-01-01T10:00:00+0000"}""")
        }
        val content = openUnread()
        @Suppress("UNCHECKED_CAST")
        val adapter = content.list().adapter as ListAdapter<SearchRow, *>
        content.list().scrollToPosition(adapter.itemCount - 1)
        waitFor("the next page") { adapter.currentList.size > 20 }
        waitFor("the old notes") { adapter.currentList.count { it.title.startsWith("Old note") } == 25 }
        assertEquals(adapter.currentList.size, adapter.currentList.map { it.id }.distinct().size)
        assertEquals("Old note 1", adapter.currentList.last().title)
    }
}
