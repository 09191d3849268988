/*
 * Tests the contacts screens end to end from a logged-in home screen. The tests cover the grouped
 * list, the details with their extras, fetching definitions when the database has none, a refresh
 * after the session expired, the search action, and opening contacts from a route extra. Each test
 * reaches the list through openPeople, reads the shown rows through the list, headers and extras
 * helpers, and checks server-side or database state where the screen alone can't show it.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fendevo.android.core.R
import com.fendevo.android.core.database.AppDatabase
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.extras
import com.fendevo.android.core.testing.titles
import com.fendevo.android.core.ui.activities.LoginActivity
import com.fendevo.android.core.ui.fragment.searchresult.SearchGlobalFragment
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent
import kotlin.concurrent.thread

/** Contacts: the People menu's list, grouped by the menu's group_by, and a contact's details. */
class ContactsTest : AppTest() {

    /**
     * The tests go home, then Grid, then its first cell; the cast fails the test if that cell
     * opens anything other than the contact list.
     */
    private fun openPeople(content: ContentFragmentActivity): ContactListFragment {
        content.tapRow("Grid")
        return content.tapCell(0) as ContactListFragment
    }

    /** The header each shown row carries, null where it shows none. */
    private fun RecyclerView.headers() = (0 until childCount).map { getChildAt(it) }.map { row ->
        row.findViewById<TextView>(R.id.header_title).text.toString().takeIf { row.findViewById<View>(R.id.header_container).isShown }
    }

    @Test
    fun peopleAreGroupedByDepartmentAndADetailShowsTheExtrasByTheirDefinitionsNames() {
        val content = startAs()
        openPeople(content)
        waitFor("the contacts") { content.list().titles().isNotEmpty() }
        // Ben has no department, so he comes before the "Sales" group; deleted Carl is left out.
        assertEquals(listOf("Ben", "Anna"), content.list().titles())
        // Only the first row of the Sales group carries that header; the contact with no
        // department shows no header at all.
        assertEquals(listOf(null, "Sales"), content.list().headers())

        val details = content.tapRow("Anna") as ContactDetailsFragment
        waitFor("the extras") { details.requireView().extras().isNotEmpty() }
        assertEquals("Anna", details.requireView().findViewById<TextView>(R.id.contact_details_alias).text.toString())
        assertEquals(listOf("Phone" to "+41 00 000 00 01", "Department" to "Sales"), details.requireView().extras())
    }

    @Test
    fun theDetailsFetchTheDefinitionsWhenNoneAreStored() {
        val content = startAs()
        openPeople(content)
        // The definitions are deleted on a worker thread, and join waits for it, so the details
        // screen finds none stored and has to fetch them.
        val dao = KoinJavaComponent.get<AppDatabase>(AppDatabase::class.java).contactDefinitionDao()
        thread { dao.deleteAll() }.join()
        val details = content.tapRow("Ben") as ContactDetailsFragment
        waitFor("the extras") { details.requireView().extras().isNotEmpty() }
        // The contact without a department still gets the Department row, with an empty value;
        // afterwards both fetched definitions are in the database.
        assertEquals(listOf("Phone" to "+41 00 000 00 02", "Department" to ""), details.requireView().extras())
        var stored = 0
        thread { stored = dao.getAll().size }.join()
        assertEquals(2, stored)
    }

    @Test
    fun aRefreshWithAnExpiredSessionSaysLoadingFailedAndLeadsToTheLogin() {
        val content = startAs()
        val people = openPeople(content)
        waitFor("the contacts") { content.list().titles().isNotEmpty() }
        // Expiring the sessions on the server makes the refresh request fail for the current
        // session.
        server.expireSessions()
        val refresh = people.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)
        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly, the same callback a swipe would trigger.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val empty = people.requireView().findViewById<TextView>(R.id.empty_view)
        waitFor("the error") { empty.isShown }
        assertEquals(content.getString(R.string.error_load_failed), empty.text.toString())
        // After the load error, the app goes on to the login screen.
        assertTrue(openNext() is LoginActivity)
    }

    @Test
    fun theSearchActionOpensTheSearchForThisMenu() {
        val content = startAs()
        openPeople(content)
        // The search opened from the toolbar gets this menu's id and the contact model as
        // arguments, so it searches only this menu's contacts.
        content.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_search, 0)
        waitFor("the search") { content.supportFragmentManager.executePendingTransactions(); content.screen() is SearchGlobalFragment }
        assertEquals(listOf(10), content.screen().requireArguments().getIntegerArrayList("incrowd.defines.EXTRA_MENU_IDS"))
        assertEquals(listOf("contact"), content.screen().requireArguments().getStringArrayList("incrowd.defines.EXTRA_SEARCH_MODELS"))
    }

    /** A route's contact part opens that contact; an id the server does not know ends in its "not found" error, the details left empty. */
    @Test
    fun aRouteOpensItsContactAndAnUnknownContactShowsNoDetails() {
        startAs()
        // startAs first sets up a session; the activity is then opened straight from a route
        // extra, with no taps, and the route leads through menus 2 and 10 to contact 102.
        val known = open(ContentFragmentActivity::class.java, route("menu/2/menu/10/contact/102")) as ContentFragmentActivity
        waitFor("the contact") { (known.screen() as? ContactDetailsFragment)?.view?.extras()?.isNotEmpty() == true }
        assertEquals("Ben", known.findViewById<TextView>(R.id.contact_details_alias).text.toString())

        val unknown = open(ContentFragmentActivity::class.java, route("menu/2/menu/10/contact/999")) as ContentFragmentActivity
        waitFor("the details screen") { unknown.screen() is ContactDetailsFragment }
        val details = unknown.screen() as ContactDetailsFragment
        // The error code is only visible through the fragment's view model, so the test reads it
        // from there.
        val viewModel = details.getViewModel<ContactDetailsViewModel>()
        waitFor("the error") { viewModel.incrowdError.value != null }
        assertEquals(-4008, viewModel.incrowdError.value!!.code)
        assertTrue(details.requireView().extras().isEmpty())
        // With no contact loaded, the details header stays gone and no extras rows are shown.
        assertEquals(View.GONE, details.requireView().findViewById<View>(R.id.contact_detail_header).visibility)
    }

    /**
     * Builds an intent carrying the parsed route under the extra key the content activity is
     * opened with.
     */
    private fun route(route: String) = Intent().putExtra("incrowd.intent.extra.ROUTE", Route.createRoute(route))
}

