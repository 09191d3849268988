package com.fendevo.android.core.ui.fragment.extras.location

import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.extras
import com.fendevo.android.core.testing.titles
import org.junit.Assert.assertEquals
import org.junit.Test

/** Locations: the Places menu's list and a location's details. */
class LocationsTest : AppTest() {

    @Test
    fun placesListTheLocationsByNameAndADetailShowsTheExtrasByTheirDefinitionsNames() {
        val content = startAs()
        content.tapRow("Grid")
        // The Grid menu's second cell opens the Places list; the cast checks the screen type.
        content.tapCell(1) as LocationListFragment
        waitFor("the locations") { content.list().titles().isNotEmpty() }
        // Sorted by name: the Annex, changed last on the server, comes first.
        assertEquals(listOf("Annex", "Head office", "Warehouse"), content.list().titles())

        // The location definitions are not preloaded: the details fetch them.
        val details = content.tapRow("Head office") as LocationDetailsFragment
        waitFor("the extras") { details.requireView().extras().isNotEmpty() }
        assertEquals(listOf("Address" to "1 Main Street", "Opening hours" to "8-17"), details.requireView().extras())
        // The details screen takes the location's name as its title.
        assertEquals("Head office", details.title)
    }
}
