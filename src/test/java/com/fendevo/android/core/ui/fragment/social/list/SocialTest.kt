package com.fendevo.android.core.ui.fragment.social.list

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.social.SocialRepository
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.all
import com.fendevo.android.core.testing.clickItem
import com.fendevo.android.core.ui.fragment.social.detail.SocialDetailFragment
import kotlinx.coroutines.runBlocking
import com.fendevo.android.core.ui.fragment.social.post.SocialPostFragment
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import java.io.File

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
        waitFor("the comments") { content.comments()?.takeLast(2) == listOf("Look at this", "Hello wall!") }
        val before = content.comments()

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
        waitFor("the comments read again") { content.comments() == before }
    }

    /** The shown texts of a reply list. */
    private fun RecyclerView.replies() = all<TextView>().filter { it.id == R.id.comment_text }.map { it.text.toString() }

    /** Likes toggle both ways; a thread of more than three replies shows three and opens whole in its detail. */
    @Test
    fun aLikeTogglesAndAThreadOfMoreThanThreeRepliesOpensItsDetail() {
        val content = startAs()
        val repository = KoinJavaComponent.get<SocialRepository>(SocialRepository::class.java)
        runBlocking { (1..3).forEach { repository.postReply(Id.parse(701), "Reply $it") } }
        content.tapRow("Thumbnails")
        val wall = content.tapRow("Wall") as SocialFragment
        waitFor("the comments") { content.comments()?.contains("Hello wall!") == true }

        val likes = { content.row("Hello wall!").findViewById<TextView>(R.id.like_value).text.toString() }
        assertEquals("1 like", likes())
        content.row("Hello wall!").findViewById<View>(R.id.like_container).performClick()
        waitFor("the like") { likes() == "2 likes" }
        content.row("Hello wall!").findViewById<View>(R.id.like_container).performClick()
        waitFor("the like taken back") { likes() == "1 like" }

        assertEquals(3, content.row("Hello wall!").findViewById<RecyclerView>(R.id.list_replies).replies().size)
        content.row("Hello wall!").findViewById<View>(R.id.more_replies).performClick()
        content.next(wall)
        val detail = content.screen() as SocialDetailFragment
        waitFor("the thread") { detail.view?.findViewById<RecyclerView>(R.id.list_replies)?.replies()?.size == 4 }
        assertEquals(setOf("Hi Anna", "Reply 1", "Reply 2", "Reply 3"), detail.requireView().findViewById<RecyclerView>(R.id.list_replies).replies().toSet())
    }

    /** A comment with a picture from the gallery, chosen through the image chooser, shows its picture. */
    @Test
    fun aCommentTakesAPictureFromTheGallery() {
        val content = startAs()
        content.tapRow("Thumbnails")
        val wall = content.tapRow("Wall") as SocialFragment
        waitFor("the comments") { content.comments()?.isNotEmpty() == true }
        wall.requireView().findViewById<View>(R.id.btn_add_comment).performClick()
        content.next(wall)
        val post = content.screen() as SocialPostFragment
        post.requireView().findViewById<View>(R.id.btn_add_image).performClick()
        post.childFragmentManager.executePendingTransactions()
        waitFor("the chooser") { (post.childFragmentManager.findFragmentByTag("FileChooserDialogFragment") as? DialogFragment)?.dialog?.isShowing == true }
        ((post.childFragmentManager.findFragmentByTag("FileChooserDialogFragment") as DialogFragment).dialog as AlertDialog).listView.clickItem(1)
        val gallery = nextStarted()
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        val picture = File(content.cacheDir, "picture.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(content).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor("the preview") { post.requireView().findViewById<View>(R.id.comment_image).isShown }

        post.requireView().findViewById<EditText>(R.id.comment_text).setText("A picture")
        post.requireView().findViewById<View>(R.id.btn_post).performClick()
        waitFor("the new comment") { content.supportFragmentManager.executePendingTransactions(); content.screen() === wall && content.comments()?.firstOrNull() == "A picture" }
        assertTrue(content.row("A picture").findViewById<View>(R.id.comment_image).isShown)
    }
}
