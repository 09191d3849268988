package com.fendevo.android.core.ui.fragment.submenu

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.titles
import com.fendevo.android.core.ui.fragment.link.LinkListFragment
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** Menus in their layouts: the grid and list submenus under the home screen, and routes into them. */
class MenuNavigationTest : AppTest() {

    private fun ContentFragmentActivity.back() {
        onBackPressed()
        supportFragmentManager.executePendingTransactions()
    }

    private val ContentFragmentActivity.menuId get() = screen().arguments?.getInt("incrowd.defines.EXTRA_MENU_ID", -1) ?: -1

    @Test
    fun homeLeadsThroughAGridMenuToAListSubmenuAndBackHome() {
        val content = startAs()
        val grid = content.tapRow("Grid")
        waitFor("the grid cells") { content.list().childCount == 4 }
        assertTrue(content.list().layoutManager is GridLayoutManager)

        content.tapCell(3)
        waitFor("the submenu rows") { content.list().titles() == listOf("Links") }
        assertEquals(2, content.supportFragmentManager.backStackEntryCount)

        content.back()
        assertSame(grid, content.screen())
        content.back()
        assertTrue(content.screen() is HomeFragment && !content.isFinishing)
        waitFor("the root menus") { content.list().titles().contains("Grid") }
    }

    @Test
    fun aRouteToANestedMenuOpensItWithItsParentsOnTheBackStack() {
        startAs()
        val content = open(ContentFragmentActivity::class.java, IntentBuilder.get().openContentActivity(1, 1, Route.createRoute("menu/22"))) as ContentFragmentActivity
        waitFor("the routed stack") { content.supportFragmentManager.executePendingTransactions(); content.supportFragmentManager.backStackEntryCount == 3 }
        waitFor("the routed menu") { content.list().titles() == listOf("Links") }

        assertEquals(22, content.menuId)
        content.back()
        assertEquals(2, content.menuId)
        content.back()
        assertEquals(-1, content.menuId)
        assertTrue(content.screen() is MenuFragment && content.list().layoutManager is GridLayoutManager)
        content.back()
        assertTrue(content.isFinishing)
    }

    /** A symlink row shows and opens its target; a grid cell shows its menu's grid graphic. */
    @Test
    fun aSymlinkOpensItsTargetAndAGridCellShowsItsGraphic() {
        val content = startAs()
        content.tapRow("Grid")
        waitFor("the grid graphic") { content.list().childCount == 4 && content.list().getChildAt(3).findViewById<ImageView>(R.id.thumbnail).drawable.let { it is BitmapDrawable && it.bitmap.width == 8 } }

        content.tapCell(3)
        waitFor("the submenu rows") { content.list().titles() == listOf("Links") }
        assertEquals("Shortcut", content.list().getChildAt(0).findViewById<TextView>(R.id.subtitle).text.toString())
        assertTrue(content.tapRow("Links") is LinkListFragment)
        assertEquals(15, content.menuId)
    }
}
