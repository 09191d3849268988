/*
 * These tests check AppDatabase's DAOs against a file database built the same way each time, so a
 * close and reopen shows what was persisted. Each test gets a fresh database in setUp and closes
 * it in tearDown. Reads and writes go through io(), which runs them on Dispatchers.IO. LiveData
 * queries are observed and checked with awaitValue, which runs the main looper until the wanted
 * value arrives. event() and menu() build rows where only the arguments under test vary.
 */
package com.fendevo.android.core.database

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.fendevo.android.core.database.models.event.EventTable
import com.fendevo.android.core.database.models.menu.MenuTable
import com.fendevo.android.core.database.models.message.AttachmentsTable
import com.fendevo.android.core.database.models.styling.Color
import com.fendevo.android.core.model.MenuGraphic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * Reassigned when a test reopens the database, so tearDown closes whichever instance is
     * current.
     */
    private lateinit var db: AppDatabase

    // Built as appModule builds it: a file database named incrowd_db, no main-thread queries.
    private fun open() = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "incrowd_db")
        .fallbackToDestructiveMigration()
        .build()

    @Before
    fun setUp() {
        db = open()
    }

    @After
    fun tearDown() {
        db.close()
        stopKoin()
    }

    /**
     * Blocks the test until the work is done on an IO thread, since the database is built without
     * allowing queries on the main thread.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private val now = Date()
    /**
     * 31 × 24 × 3600 × 1000 = 2,678,400,000 ms, which is larger than the Int maximum, so the 31L
     * keeps the product in Long.
     */
    private val monthAgo = Date(now.time - 31L * 24 * 3600 * 1000)

    /**
     * date is the sixth constructor argument and status the sixteenth; all other arguments are
     * fixed.
     */
    private fun event(id: Int, menuId: Int, date: Date = now, status: String = "Published") =
        EventTable(0, id, menuId, now, now, date, "title $id", "author", "content", false, false,
            false, false, false, now, status, "", 0, true, true)

    /**
     * Each menu carries one "icon" graphic whose uri is u/<id>.png, so a read-back can be matched
     * to its row.
     */
    private fun menu(id: Int, parentId: Int, stringId: String, type: String) =
        MenuTable(0, id, parentId, stringId, now, now, now, "", "menu $id", "", false, type, "default",
            0, "", mapOf("icon" to MenuGraphic().apply { update("u/$id.png", "h$id", "image/png", "$id.png", id, "icon") }))

    /** Observes like a screen does and lets the main looper run until the value is accepted. */
    private fun <T> LiveData<T>.awaitValue(accept: (T) -> Boolean) {
        // The LiveData is observed so the query runs, and the empty observer is never removed.
        observeForever { }
        // At most 200 rounds of about 10 ms each, so roughly two seconds pass before the error.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (value?.let(accept) == true) return
            Thread.sleep(10)
        }
        throw AssertionError("LiveData holds $value")
    }

    @Test
    fun savedRowsReadBackByMenuAndByIdAfterReopening() {
        io {
            db.eventDao().insert(listOf(event(1, 10), event(2, 10), event(3, 20)))
            db.colorDao().insert(Color("tint", "#ff0000"))
        }
        db.close()
        // Reopening the same named file shows that the rows were written, not just cached in the
        // closed instance.
        db = open()
        io {
            assertEquals(listOf(1, 2), db.eventDao().getEntitiesSync(10).map { it.id })
            assertEquals(20, db.eventDao().getSingle(3)?.menuId)
            // Lookups of a missing id (4) or color key ("text") return null rather than throwing.
            assertNull(db.eventDao().getSingle(4))
            assertEquals("#ff0000", db.colorDao().loadSingle("tint")?.hex)
            assertNull(db.colorDao().loadSingle("text"))
        }
    }

    /** Events list: the menu's rows dated within the last 31 days and not deleted, as they arrive. */
    @Test
    fun filteredEventsAreTheMenusRecentUndeletedRows() {
        // The LiveData is created before the insert, so it must update once the rows arrive.
        val live = db.eventDao().getEntitiesFiltered(10, monthAgo, "Deleted")
        io {
            // Event 1 (now) and event 5 (exactly at the cutoff) pass; event 2 is one second older
            // than the cutoff, event 3 is deleted, and event 4 is in menu 20.
            db.eventDao().insert(listOf(event(1, 10), event(2, 10, Date(monthAgo.time - 1000)),
                event(3, 10, status = "Deleted"), event(4, 20), event(5, 10, monthAgo)))
        }
        // Event 5 being included shows that a date equal to the cutoff counts as recent.
        live.awaitValue { rows -> rows.map { it.id } == listOf(1, 5) }
        io {
            assertEquals(listOf(1, 5), db.eventDao().getEntitiesFilteredSync(10, monthAgo, "Deleted").map { it.id })
            // An item older than the cutoff in the menu means the list has reached its end.
            assertEquals(2, db.eventDao().loadItemReverseFiltered(10, monthAgo)?.id)
            // Menu 20's only event is dated now, so nothing there is older than the cutoff.
            assertNull(db.eventDao().loadItemReverseFiltered(20, monthAgo))
        }
    }

    /** A first-page reload deletes the menu's rows, then saves the new list; other menus keep theirs. */
    @Test
    fun savingAReloadedListReplacesOnlyThatMenusRows() {
        io {
            db.eventDao().insert(listOf(event(1, 10), event(2, 10), event(3, 20)))
            // Deleting by menu id removes events 1 and 2, and event 3 in menu 20 is untouched.
            db.eventDao().deleteByMenuId(10)
            db.eventDao().insert(listOf(event(4, 10)))
            assertEquals(listOf(4), db.eventDao().getEntitiesSync(10).map { it.id })
            assertEquals(listOf(3), db.eventDao().getEntitiesSync(20).map { it.id })
        }
    }

    /** A symlink row shares its target's stringId; resolving it finds the row that is not a symlink. */
    @Test
    fun menuSymlinkResolvesToItsTarget() {
        io {
            // Menus 2 and 3 share the stringId "news"; 2 is the symlink and 3 its target in
            // another parent.
            db.menuDao().insert(listOf(menu(1, 0, "home", "submenu"), menu(2, 1, "news", "symlink"),
                menu(3, 5, "news", "event")))
            val child = db.menuDao().getSubMenus(1).single()
            assertEquals("symlink", child.type)
            // Resolving "news" must return row 3, the row that is not a symlink, rather than the
            // symlink itself.
            val target = db.menuDao().resolveSymlink(child.stringId)!!
            assertEquals(3, target.id)
            // The graphics map is read back with its icon's uri intact.
            assertEquals("u/3.png", target.graphics["icon"]?.uri)
            // The three menus come back sorted by id: 1, 2, 3.
            assertEquals(listOf(1, 2, 3), db.menuDao().getAllSorted().map { it.id })
        }
    }

    @Test
    fun attachmentsAreReplacedPerItem() {
        // The hash, the item id, and the values derived from the hash are the only parts that
        // vary.
        fun file(item: Int, hash: String) = AttachmentsTable(hash, false, item, null, "u/$hash", "image/png", "$hash.png")
        io {
            db.attachmentsDao().replaceAttachments(7, listOf(file(7, "a"), file(7, "b")))
            db.attachmentsDao().replaceAttachments(8, listOf(file(8, "a")))
            // Replacing item 7's list drops hashes a and b for item 7, while item 8's row with
            // hash a stays.
            db.attachmentsDao().replaceAttachments(7, listOf(file(7, "c")))
            assertEquals(listOf(file(7, "c")), db.attachmentsDao().loadForItem(7))
            assertEquals(listOf(file(8, "a")), db.attachmentsDao().loadForItem(8))
        }
    }
}
