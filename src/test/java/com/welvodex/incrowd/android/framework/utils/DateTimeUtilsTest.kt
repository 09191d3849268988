/*
 * Checks that iso8601 parses dates with an offset to their instant, and that formatting then
 * parsing gives an equal Date.
 */
package com.welvodex.incrowd.android.framework.utils

import com.welvodex.incrowd.android.framework.utils.DateTimeUtils.iso8601
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class DateTimeUtilsTest {

    /** The server's dates and the app's modified_since both use yyyy-MM-dd'T'HH:mm:ssZ. */
    @Test
    fun iso8601ReadsServerDatesAndWritesThemBack() {
        val date = "2024-05-01T10:00:00+0000".iso8601()
        assertEquals(1714557600000L, date.time)
        assertEquals(date, date.iso8601().iso8601())
        // 12:00 at +0200 is 10:00 UTC, so both strings name one instant.
        assertEquals(Date(1714557600000L), "2024-05-01T12:00:00+0200".iso8601())
    }
}
