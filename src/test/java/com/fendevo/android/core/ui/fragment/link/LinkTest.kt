/*
 * Exercises the Links screen of menu 15 through the UI. The openLinks helper starts the app, opens
 * the screen and waits until the first four titles are both in the adapter and laid out, which the
 * row and bookmark lookups need. Favourite checks read the flag back through LinkRepository rather
 * than from the view.
 */
package com.fendevo.android.core.ui.fragment.link

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkRepository
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.row
import com.fendevo.android.core.testing.shownTitles
import com.fendevo.android.core.testing.titles
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf

/** Links: the list, the favourite toggle, opening inside (WebView) or outside (ACTION_VIEW). */
class LinkTest : AppTest() {

    private fun openLinks(): ContentFragmentActivity {
        val content = startAs()
        content.tapRow("List")
        content.tapRow("Links")
        val first = listOf("Handbook", "Public website", "Full-screen forms", "Summer party photos")
        // The view and the list can be absent while screens change, so the safe calls turn that
        // into a false condition instead of a crash.
        waitFor("the links") { content.screen().view?.findViewById<RecyclerView>(R.id.list)?.let { (it.adapter as LinkAdapter).currentList.take(4).map { l -> l.title } } == first }
        content.list().scrollToPosition(0)
        waitFor("the first rows") { content.shownTitles().take(4) == first }
        return content
    }

    /**
     * Fails with a NullPointerException when no laid-out row has that title.
     */
    private fun ContentFragmentActivity.bookmark(title: String) = list().row(title)!!.findViewById<View>(R.id.bookmark)

    private fun serverFavourite(title: String) =
        runBlocking(Dispatchers.IO) { get(LinkRepository::class.java).loadLinks(MenuId(15)) }.first { it.title == title }.flagFavourite

    private fun ContentFragmentActivity.webView() = screen().requireView().findViewById<WebView>(R.id.webview)

    @Test
    fun aFavouriteLinkStaysOnTheServerAndLinksOpenInsideOrOutside() {
        val content = openLinks()
        content.bookmark("Public website").performClick()
        waitFor("the bookmark") { content.bookmark("Public website").isSelected }
        assertTrue(serverFavourite("Public website"))

        assertTrue(content.tapRow("Handbook") is LinkDetailsFragment)
        waitFor("the page") { shadowOf(content.webView()).lastLoadedUrl != null }
        assertEquals("https://handbook.stubworks.test/?signed=stub", shadowOf(content.webView()).lastLoadedUrl)

        content.onBackPressed()
        content.tapRow("Public website")
        // Public website is expected to leave the app: the next started intent must be ACTION_VIEW
        // with its URL.
        val view = nextStarted()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://www.stubworks.test/", view.dataString)
        // Handing a result back for that intent acts as the return from the browser. The list must
        // be on screen afterwards.
        shadowOf(content).receiveResult(view, Activity.RESULT_OK, null)
        waitFor("the list again") { content.screen() is LinkListFragment }
    }

    @Test
    fun theBookmarkTogglesTheFavouriteOffAgain() {
        val content = openLinks()
        content.bookmark("Full-screen forms").performClick()
        waitFor("the bookmark on") { content.bookmark("Full-screen forms").isSelected }
        content.bookmark("Full-screen forms").performClick()
        waitFor("the bookmark off") { !content.bookmark("Full-screen forms").isSelected }
        // Two clicks must leave the link not favourite on the server as well, not only in the
        // view.
        assertFalse(serverFavourite("Full-screen forms"))
    }

    @Test
    fun theWebViewMenuShowsOnceThePageHasLoaded() {
        val content = openLinks()
        content.tapRow("Full-screen forms")
        val web = content.webView()
        waitFor("the page") { shadowOf(web).lastLoadedUrl == "https://forms.stubworks.test/" }
        val menu = content.findViewById<Toolbar>(R.id.toolbar).menu
        assertFalse(menu.findItem(R.id.menu_stop).isVisible || menu.findItem(R.id.menu_refresh).isVisible)

        // The shadow can't navigate, so back history is set by hand and onPageFinished is fired.
        // After that, the back item is expected to show.
        shadowOf(web).setCanGoBack(true)
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        waitFor("the menu") { menu.findItem(R.id.menu_back).isVisible }
        assertTrue(menu.findItem(R.id.menu_stop).isVisible || menu.findItem(R.id.menu_refresh).isVisible)
        assertFalse(menu.findItem(R.id.menu_forward).isVisible)
        content.onBackPressed()
        // With history present, Back steps the WebView back once instead of leaving the screen.
        assertEquals(1, shadowOf(web).goBackInvocations)
    }

    @Test
    fun anUnknownLinkShowsTheEmptyItemMessage() {
        val content = openLinks()
        // The intent names model link and id 999, which the test expects not to exist.
        val intent = get(IntentBuilder::class.java).openSearchResult("link", 999, 15, null)
        (content.screen() as ContentFragment).startFragment(intent)
        waitFor("the message") {
            content.screen().view?.findViewById<TextView>(R.id.lce_text)?.text?.toString() == content.getString(R.string.empty_single_item_link)
        }
    }

    @Test
    fun theNextPageOfLinksFollowsTheFirst() {
        // Adds twenty-one links with weights 11 to 31 and modified days 01 to 21. "%02d" keeps the
        // day at two digits, like the other dates.
        for (i in 1..21) {
            server.addItem("""{"id": ${800 + i}, "menu_id": 15, "isa": "link", "title": "Archive $i", "url": "https://archive.stubworks.test/$i",
                "target": "extern", "weight": ${10 + i}, "status": 1, "status_string": "STATUS_PUBLISHED",
                "publish_date": "2020-01-01T10:00:00+0000", "created": "2020-01-01T10:00:00+0000", "modified": "2020-02-${"%02d".format(i)}T10:00:00+0000"}""")
        }
        val content = startAs()
        content.tapRow("List")
        content.tapRow("Links")
        waitFor("the first page") { content.shownTitles().isNotEmpty() }
        val adapter = content.list().adapter as LinkAdapter
        // Scrolling to the last row lets the next page come in. The wait then needs more than
        // twenty rows.
        content.list().scrollToPosition(adapter.itemCount - 1)
        waitFor("the next page") { adapter.currentList.size > 20 }
        // Expects Archive 1 to 21 in i order, which is also rising weight order. The filter drops
        // the seeded links.
        assertEquals((1..21).map { "Archive $it" }, adapter.currentList.map { it.title }.filter { it.startsWith("Archive") })
    }
}
