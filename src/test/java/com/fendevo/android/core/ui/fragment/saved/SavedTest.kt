/*
 * Tests the Saved screen: the user's favourites across menus, narrowed by a submitted query,
 * unfavourited from a row or the detail screen, and opened. Each test logs in with startAs and
 * taps the Saved row. A query counts only once the search action fires on the field, not when it
 * is merely typed. One test favourites 25 added messages through the repository and unfavourites
 * them in finally, because the server lives for the whole class.
 */
package com.fendevo.android.core.ui.fragment.saved

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.fendevo.android.core.R
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.saved.SavedRepository
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.row
import com.fendevo.android.core.testing.shownTitles
import com.fendevo.android.core.ui.fragment.item.event.EventDetailsFragment
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsFragment
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent

/** Saved items: the user's favourites across menus, filtered by a query, unfavourited, opened. */
class SavedTest : AppTest() {

    /**
     * Returns only after the first saved items show, so every test starts from a loaded list.
     */
    private fun openSaved(): ContentFragmentActivity {
        val content = startAs()
        assertTrue(content.tapRow("Saved") is SavedFragment)
        waitFor("the saved items") { content.shownTitles().isNotEmpty() }
        return content
    }

    /**
     * Firing IME_ACTION_SEARCH on the field submits the query as the keyboard's search key would.
     * Setting the text alone submits nothing.
     */
    private fun ContentFragmentActivity.query(text: String) {
        val field = findViewById<EditText>(R.id.searchView)
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * The row must already be in the list. Its bookmark's selected state tells whether the item is
     * a favourite.
     */
    private fun ContentFragmentActivity.bookmark(title: String) = list().row(title)!!.findViewById<View>(R.id.bookmark)

    @Test
    fun savedListsTheFavouritesNarrowsByQueryDropsAnUnfavouriteAndOpensOne() {
        val content = openSaved()
        assertEquals(listOf("Summer party", "Summer party photos", "Welcome"), content.shownTitles())
        content.query("party")
        waitFor("the narrowed list") { content.shownTitles() == listOf("Summer party", "Summer party photos") }
        content.bookmark("Summer party photos").performClick()
        waitFor("the bookmark off") { !content.bookmark("Summer party photos").isSelected }
        // Unfavouriting doesn't remove the row at once. The item drops out only on the next read,
        // which the empty query starts here.
        content.query("")
        waitFor("the next read") { content.shownTitles() == listOf("Summer party", "Welcome") }

        assertTrue(content.tapRow("Summer party") is EventDetailsFragment)
        waitFor("the event") { content.findViewById<TextView>(R.id.details_title)?.text?.toString() == "Summer party" }
    }

    @Test
    fun aFavouriteDroppedOnTheDetailScreenShowsInTheListOnReturn() {
        val content = openSaved()
        assertTrue(content.tapRow("Welcome") is MessageDetailsFragment)
        waitFor("the bookmark") { content.findViewById<View>(R.id.bookmark)?.isSelected == true }
        content.findViewById<View>(R.id.bookmark).performClick()
        content.onBackPressed()
        // The item unfavourited on the detail screen still shows in the saved list on return, with
        // its bookmark off, and can be favourited again from the row.
        waitFor("the saved list") { content.screen() is SavedFragment && content.shownTitles().contains("Welcome") }
        assertFalse(content.bookmark("Welcome").isSelected)
        content.bookmark("Welcome").performClick()
        waitFor("the favourite back") { content.bookmark("Welcome").isSelected }
    }

    /** Typed but not submitted, a new query leaves the next page to the one submitted. */
    @Test
    fun theNextPageFollowsTheSubmittedQueryNotOneStillBeingTyped() {
        addMessages(25, "Memo")
        val content = startAs()
        val repository = KoinJavaComponent.get<SavedRepository>(SavedRepository::class.java)
        // The 25 added messages are favourited in menu 14, the menu addMessages puts them in;
        // finally unfavourites them again.
        runBlocking { repeat(25) { repository.updateFlags(MenuId.parse(14), Id.parse(900 + it), true) } }
        try {
            assertTrue(content.tapRow("Saved") is SavedFragment)
            // "memo" is submitted and "party" only typed, so every page must still follow "memo".
            content.query("memo")
            content.findViewById<EditText>(R.id.searchView).setText("party")
            waitFor("the first page") { content.shownTitles().firstOrNull()?.startsWith("Memo") == true }
            val list = content.list()
            val adapter = list.adapter as SavedAdapter
            waitFor("the next page") { list.scrollToPosition(adapter.itemCount - 1); adapter.currentList.size == 25 }
            // Sets are compared, so only which 25 items arrive is checked, not their order.
            assertEquals((0 until 25).map { "Memo $it" }.toSet(), adapter.currentList.map { it.title }.toSet())
        } finally {
            runBlocking { repeat(25) { repository.updateFlags(MenuId.parse(14), Id.parse(900 + it), false) } }
        }
    }

    @Test
    fun aQueryMatchingNothingSaysNoResults() {
        val content = openSaved()
        content.query("nothing like this")
        val empty = content.findViewById<TextView>(R.id.empty_view)
        waitFor("the empty view") { empty.isShown }
        assertEquals(content.getString(R.string.search_no_results), empty.text.toString())
    }
}
