/*
 * Tests search across the app from the Search menu row, and within one menu through the contacts
 * list's search action. A query is submitted by firing the search action on the field. Results are
 * read as the titles shown in the list. One test expires the server's sessions to show that an
 * empty query makes no server call, and another reads a result again to show that its bookmark was
 * stored on the server.
 */
package com.fendevo.android.core.ui.fragment.searchresult

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.fendevo.android.core.R
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.row
import com.fendevo.android.core.testing.shownTitles
import com.fendevo.android.core.ui.fragment.item.event.EventDetailsFragment
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Search across the app (the Search menu row) and within a menu (the contacts list's search action). */
class SearchTest : AppTest() {

    /**
     * The assertion checks that the Search row opens the global search screen.
     */
    private fun openSearch(): ContentFragmentActivity {
        val content = startAs()
        assertTrue(content.tapRow("Search") is SearchGlobalFragment)
        return content
    }

    private fun ContentFragmentActivity.query(text: String) {
        val field = findViewById<EditText>(R.id.searchView)
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun ContentFragmentActivity.bookmark(title: String) = list().row(title)!!.findViewById<View>(R.id.bookmark)

    @Test
    fun aWordFoundInAnEventAndALinkShowsBothAndOpensTheEvent() {
        val content = openSearch()
        content.query("party")
        // Both matches for "party" show, in this order.
        waitFor("the results") { content.shownTitles() == listOf("Summer party", "Summer party photos") }
        assertTrue(content.tapRow("Summer party") is EventDetailsFragment)
        waitFor("the event") { content.findViewById<TextView>(R.id.details_title)?.text?.toString() == "Summer party" }
    }

    @Test
    fun anEmptyQueryShowsNothingWithoutAServerCall() {
        val content = openSearch()
        content.query("party")
        waitFor("the results") { content.shownTitles().isNotEmpty() }
        // Once sessions have expired on the server, any call would end in the login screen
        // starting. No started activity therefore shows that the empty query stayed local.
        server.expireSessions()
        content.query("")
        waitFor("no results") { content.shownTitles().isEmpty() }
        assertNull("a server call ends in the expired session's login", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aResultsBookmarkIsKeptOnTheServer() {
        val content = openSearch()
        content.query("meeting")
        waitFor("the result") { content.shownTitles() == listOf("Team meeting") }
        assertFalse(content.bookmark("Team meeting").isSelected)
        content.bookmark("Team meeting").performClick()
        waitFor("the bookmark") { content.bookmark("Team meeting").isSelected }
        // Clearing the query and searching again reads the result anew from the server. The
        // selected bookmark after that shows the favourite was stored there.
        content.query("")
        waitFor("no results") { content.shownTitles().isEmpty() }
        content.query("meeting")
        waitFor("the next read") { content.shownTitles() == listOf("Team meeting") }
        assertTrue(content.bookmark("Team meeting").isSelected)
    }

    /** Typed but not submitted, a new query leaves the next page to the one submitted. */
    @Test
    fun theNextPageFollowsTheSubmittedQueryNotOneStillBeingTyped() {
        addMessages(25, "Memo")
        val content = openSearch()
        content.query("memo")
        // "party" is typed but not submitted, so the next page must still ask for "memo" and bring
        // all 25 Memo items.
        content.findViewById<EditText>(R.id.searchView).setText("party")
        waitFor("the first page") { content.shownTitles().isNotEmpty() }
        val list = content.list()
        val adapter = list.adapter as SearchAdapter
        waitFor("the next page") { list.scrollToPosition(adapter.itemCount - 1); adapter.currentList.size == 25 }
        assertEquals((0 until 25).map { "Memo $it" }.toSet(), adapter.currentList.map { it.title }.toSet())
    }

    @Test
    fun searchFromTheContactsListFindsOnlyThatMenusContacts() {
        val content = startAs()
        content.tapRow("Grid")
        // The first Grid cell opens the contacts list. Its toolbar search opens the same search
        // screen limited to that menu, so only Anna matches.
        content.tapCell(0)
        content.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_search, 0)
        waitFor("the search") { content.supportFragmentManager.executePendingTransactions(); content.screen() is SearchGlobalFragment }
        content.query("anna")
        waitFor("the results") { content.shownTitles().isNotEmpty() }
        assertEquals(listOf("Anna"), content.shownTitles())
    }
}
