package com.fendevo.android.core.ui.fragment.social.list

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.all
import com.fendevo.android.core.ui.fragment.social.post.SocialPostFragment
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import org.junit.Test

/** Comments: the Wall (a social menu) and an item's comments; post, reply, like, delete. */
class SocialTest : AppTest() {

    /** The messages of the comments the list holds, top first. */
    private fun ContentFragmentActivity.comments() =
        (screen().view?.findViewById<RecyclerView>(R.id.list)?.adapter as? SocialAdapter)?.currentList?.map { it.message }

    /** The row of the comment [message], scrolled into view. */
    private fun ContentFragmentActivity.row(message: String): View = list().let { l ->
        l.scrollToPosition(comments()!!.indexOf(message))
        waitFor("the row") { l.findViewHolderForAdapterPosition(comments()!!.indexOf(message)) != null }
        l.findViewHolderForAdapterPosition(comments()!!.indexOf(message))!!.itemView
    }

    private fun ContentFragmentActivity.next(before: Fragment) =
        waitFor("the next screen") { supportFragmentManager.executePendingTransactions(); screen() !== before }

    private fun Fragment.confirm(tag: String) {
        childFragmentManager.executePendingTransactions()
        ((childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aNewCommentShowsTakesARepliesAndALikeAndIsGoneAfterDelete() {
        val content = startAs()
        content.tapRow("Thumbnails")
        val wall = content.tapRow("Wall") as SocialFragment
        waitFor("the comments") { content.comments() == listOf("Look at this", "Hello wall!") }

        wall.requireView().findViewById<View>(R.id.btn_add_comment).performClick()
        content.next(wall)
        val post = content.screen() as SocialPostFragment
        post.requireView().findViewById<EditText>(R.id.comment_text).setText("First!")
        post.requireView().findViewById<View>(R.id.btn_post).performClick()
        waitFor("the new comment") { content.supportFragmentManager.executePendingTransactions(); content.screen() === wall && content.comments()?.firstOrNull() == "First!" }

        content.row("First!").findViewById<EditText>(R.id.edit_comment_inner).setText("Thanks")
        content.row("First!").findViewById<View>(R.id.btn_post).performClick()
        waitFor("the reply") {
            content.row("First!").findViewById<RecyclerView>(R.id.list_replies).all<TextView>().any { it.id == R.id.comment_text && it.text.toString() == "Thanks" }
        }

        content.row("First!").findViewById<View>(R.id.like_container).performClick()
        waitFor("the like") { content.row("First!").findViewById<TextView>(R.id.like_value).text.toString() == "1 like" }

        content.row("First!").findViewById<View>(R.id.btn_delete).performClick()
        wall.confirm("DeleteMediaDialog")
        waitFor("the deletion") { content.comments()?.contains("First!") == false }
        content.onBackPressed()
        content.next(wall)
        content.tapRow("Wall")
        waitFor("the comments read again") { content.comments() == listOf("Look at this", "Hello wall!") }
    }
}
