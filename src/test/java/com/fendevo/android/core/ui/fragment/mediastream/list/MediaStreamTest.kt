package com.fendevo.android.core.ui.fragment.mediastream.list

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.ui.fragment.mediastream.compose.MediaStreamComposeFragment
import com.fendevo.android.core.ui.fragment.mediastream.likers.MediaItemLikersFragment
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The media stream: List → Photos, its posts, compose, like, likers, delete, hashtags. */
class MediaStreamTest : AppTest() {

    /** The messages of the posts the list holds, top first. */
    private fun ContentFragmentActivity.messages() =
        (screen().view?.findViewById<RecyclerView>(R.id.list)?.adapter as? MediaStreamAdapter)?.currentList?.map { it.content.message }

    /** The row of the post with [message], scrolled into view. */
    private fun ContentFragmentActivity.row(message: String): View = list().let { l ->
        l.scrollToPosition(messages()!!.indexOf(message))
        waitFor("the row") { l.findViewHolderForAdapterPosition(messages()!!.indexOf(message)) != null }
        l.findViewHolderForAdapterPosition(messages()!!.indexOf(message))!!.itemView
    }

    private fun ContentFragmentActivity.next(before: Fragment) =
        waitFor("the next screen") { supportFragmentManager.executePendingTransactions(); screen() !== before }

    private fun Fragment.confirm(tag: String) {
        (childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog.let { it as AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aNewPostShowsAtTheTopGetsLikedAndIsGoneAfterDelete() {
        val content = startAs()
        content.tapRow("List")
        val list = content.tapRow("Photos") as MediaStreamListFragment
        waitFor("the posts") { content.messages() == listOf("Our new #video", "Sunrise at the #office") }

        content.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_mediastream_compose, 0)
        content.next(list)
        val compose = content.screen() as MediaStreamComposeFragment
        compose.requireView().findViewById<EditText>(R.id.message).setText("Lunch with the #team")
        compose.requireView().findViewById<View>(R.id.send).performClick()
        waitFor("the new post") { content.supportFragmentManager.executePendingTransactions(); content.screen() === list && content.messages()?.firstOrNull() == "Lunch with the #team" }

        content.row("Lunch with the #team").findViewById<View>(R.id.like).performClick()
        waitFor("the like") { content.row("Lunch with the #team").findViewById<TextView>(R.id.like_count).text.toString() == "1 like" }
        content.row("Lunch with the #team").findViewById<View>(R.id.like_count).performClick()
        content.next(list)
        val likers = content.screen() as MediaItemLikersFragment
        waitFor("the likers") { content.list().let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.username).text.toString() } } == listOf("Anna") }
        content.onBackPressed()
        content.next(likers)

        content.row("Lunch with the #team").findViewById<View>(R.id.delete).performClick()
        content.supportFragmentManager.executePendingTransactions()
        list.childFragmentManager.executePendingTransactions()
        list.confirm("DeleteMediaDialog")
        waitFor("the deletion") { content.messages()?.contains("Lunch with the #team") == false }
        content.onBackPressed()
        content.next(list)
        content.tapRow("Photos")
        waitFor("the posts read again") { content.messages() == listOf("Our new #video", "Sunrise at the #office") }
    }
}
