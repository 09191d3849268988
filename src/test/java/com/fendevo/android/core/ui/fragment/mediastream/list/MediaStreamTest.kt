/*
 * Exercises the media stream screen reached through List → Photos, against the server shared by
 * the class and its seed posts. Posts are read from the list adapter's current list, newest first.
 * Rows are reached by scrolling to a message's index and waiting for its view holder. Screen
 * changes are awaited by comparing the content frame's fragment with the one before. One test adds
 * posts through the repository, and its finally removes them and undoes its like, so the class's
 * other tests still see the seed first page.
 */
package com.fendevo.android.core.ui.fragment.mediastream.list

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository
import com.fendevo.android.core.testing.AppTest
import kotlinx.coroutines.runBlocking
import com.fendevo.android.core.ui.fragment.mediastream.compose.MediaStreamComposeFragment
import com.fendevo.android.core.ui.fragment.mediastream.likers.MediaItemLikersFragment
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

/** The media stream: List → Photos, its posts, compose, like, likers, delete, hashtags. */
class MediaStreamTest : AppTest() {

    /** The messages of the posts the list holds, top first. */
    private fun ContentFragmentActivity.messages() =
        (screen().view?.findViewById<RecyclerView>(R.id.list)?.adapter as? MediaStreamAdapter)?.currentList?.map { it.content.message }

    /** The row of the post with [message], scrolled into view. */
    private fun ContentFragmentActivity.row(message: String): View = list().let { l ->
        l.scrollToPosition(messages()!!.indexOf(message))
        // The view holder exists only once the list has laid out the scrolled-to position. The
        // index is looked up again on each poll because the posts may change meanwhile.
        waitFor("the row") { l.findViewHolderForAdapterPosition(messages()!!.indexOf(message)) != null }
        l.findViewHolderForAdapterPosition(messages()!!.indexOf(message))!!.itemView
    }

    /**
     * Pending transactions run first, so a replace that is queued but not yet executed still
     * counts as the next screen.
     */
    private fun ContentFragmentActivity.next(before: Fragment) =
        waitFor("the next screen") { supportFragmentManager.executePendingTransactions(); screen() !== before }

    /**
     * The dialog is a child DialogFragment found by [tag]. It may only be committed, not yet
     * added, so pending child transactions run before its AlertDialog button is pressed. The
     * positive button is the default.
     */
    private fun Fragment.confirm(tag: String, button: Int = DialogInterface.BUTTON_POSITIVE) {
        childFragmentManager.executePendingTransactions()
        ((childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog).getButton(button).performClick()
    }

    /**
     * tapRow waits for each screen in turn; the cast fails if Photos opens anything other than the
     * stream list.
     */
    private fun openPhotos(content: ContentFragmentActivity): MediaStreamListFragment {
        content.tapRow("List")
        return content.tapRow("Photos") as MediaStreamListFragment
    }

    @Test
    fun aNewPostShowsAtTheTopGetsLikedAndIsGoneAfterDelete() {
        val content = startAs()
        val list = openPhotos(content)
        // The two oldest posts come from the seed data, so seeing them means the first page has
        // loaded. [before] keeps that page to compare after the delete.
        waitFor("the posts") { content.messages()?.takeLast(2) == listOf("Our new #video", "Sunrise at the #office") }
        val before = content.messages()

        content.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_mediastream_compose, 0)
        content.next(list)
        val compose = content.screen() as MediaStreamComposeFragment
        compose.requireView().findViewById<EditText>(R.id.message).setText("Lunch with the #team")
        compose.requireView().findViewById<View>(R.id.send).performClick()
        // After send, the compose screen returns to the same list fragment instance, and that
        // instance must show the new post first.
        waitFor("the new post") { content.supportFragmentManager.executePendingTransactions(); content.screen() === list && content.messages()?.firstOrNull() == "Lunch with the #team" }

        content.row("Lunch with the #team").findViewById<View>(R.id.like).performClick()
        // The row is looked up again on each poll because the list rebinds it. One like shows the
        // singular "1 like".
        waitFor("the like") { content.row("Lunch with the #team").findViewById<TextView>(R.id.like_count).text.toString() == "1 like" }
        content.row("Lunch with the #team").findViewById<View>(R.id.like_count).performClick()
        content.next(list)
        val likers = content.screen() as MediaItemLikersFragment
        // The likers screen lists exactly one user, the one logged in.
        waitFor("the likers") { content.list().let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.username).text.toString() } } == listOf("Anna") }
        content.onBackPressed()
        content.next(likers)

        content.row("Lunch with the #team").findViewById<View>(R.id.delete).performClick()
        // The delete confirmation is a child of the list fragment. Both the activity's and the
        // list's pending transactions run before its positive button is pressed.
        content.supportFragmentManager.executePendingTransactions()
        list.childFragmentManager.executePendingTransactions()
        list.confirm("DeleteMediaDialog")
        waitFor("the deletion") { content.messages()?.contains("Lunch with the #team") == false }
        // Leaving for List and opening Photos again builds a new list that reads from the server.
        // Its posts must then equal those held before the new post.
        content.onBackPressed()
        content.next(list)
        content.tapRow("Photos")
        waitFor("the posts read again") { content.messages() == before }
    }

    @Test
    fun aHashtagShowsTheFilteredStreamAndBackPopsTheFilterFirst() {
        val content = startAs()
        val list = openPhotos(content)
        waitFor("the posts") { content.messages()?.takeLast(2) == listOf("Our new #video", "Sunrise at the #office") }
        val text = content.row("Sunrise at the #office").findViewById<TextView>(R.id.message)
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).single().onClick(text)
        // The message text holds exactly one ClickableSpan, its hashtag; clicking it narrows the
        // stream to posts with that tag.
        waitFor("the filtered posts") { content.messages() == listOf("Sunrise at the #office") }
        // The toolbar title is the tag without its #.
        assertEquals("office", content.findViewById<Toolbar>(R.id.toolbar).title)
        // The list settles after the change and syncs the likes of the filtered posts; that sync
        // shows the filtered posts again when it ends, so back waits for it.
        waitFor("the list to settle") { content.list().scrollState == RecyclerView.SCROLL_STATE_IDLE }
        Thread.sleep(500)

        // The first back only drops the filter, inside the same list fragment. The second back
        // leaves Photos.
        content.onBackPressed()
        waitFor("the whole stream") { content.messages()?.takeLast(2) == listOf("Our new #video", "Sunrise at the #office") }
        assertSame(list, content.screen())
        content.onBackPressed()
        content.next(list)
    }

    /** The counter and its limit, the discard dialog, and a photo from the camera posted without text after the no-text dialog. */
    @Test
    fun composeKeepsItsLimitAsksBeforeDiscardingAndPostsACameraPhotoWithoutText() {
        val content = startAs()
        val list = openPhotos(content)
        content.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_mediastream_compose, 0)
        content.next(list)
        val compose = content.screen() as MediaStreamComposeFragment
        val view = compose.requireView()
        view.findViewById<EditText>(R.id.message).setText("x".repeat(141))
        // The counter shows length / 140. At 141 characters send is disabled; at exactly 140 it is
        // enabled again.
        assertEquals("141 / 140", view.findViewById<TextView>(R.id.count).text.toString())
        assertFalse(view.findViewById<View>(R.id.send).isEnabled)
        view.findViewById<EditText>(R.id.message).setText("x".repeat(140))
        assertTrue(view.findViewById<View>(R.id.send).isEnabled)

        content.onBackPressed()
        // With text entered, back asks whether to discard. The negative button keeps the compose
        // screen, which the next assertion checks.
        compose.confirm("MediaStreamComposeFragment", DialogInterface.BUTTON_NEGATIVE)
        assertSame(compose, content.screen())
        view.findViewById<EditText>(R.id.message).setText("")

        // Once the camera permission is granted, the camera button starts ACTION_IMAGE_CAPTURE
        // with an output Uri. The test writes three bytes to the cache file under images/ that the
        // Uri names. It then answers RESULT_OK with no data, as a camera app does after writing to
        // EXTRA_OUTPUT.
        shadowOf(content.application).grantPermissions(Manifest.permission.CAMERA)
        view.findViewById<View>(R.id.camera).performClick()
        val camera = nextStarted()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val photo = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(content.cacheDir, "images/" + photo.lastPathSegment).writeBytes(byteArrayOf(1, 2, 3))
        shadowOf(content).receiveResult(camera, Activity.RESULT_OK, null)
        waitFor("the preview") { view.findViewById<View>(R.id.image_preview).isShown }

        view.findViewById<View>(R.id.send).performClick()
        // Sending without text brings up a dialog whose negative button posts anyway. The new
        // post's message is then the empty string.
        compose.confirm("MediaStreamComposeFragment", DialogInterface.BUTTON_NEGATIVE)
        waitFor("the photo post") { content.supportFragmentManager.executePendingTransactions(); content.screen() === list && content.messages()?.firstOrNull() == "" }
        val posted = (list.requireView().findViewById<RecyclerView>(R.id.list).adapter as MediaStreamAdapter).currentList.first().content
        // The single attachment goes out as image/jpeg, even though the file holds only three
        // bytes.
        assertEquals("" to "image/jpeg", posted.message to posted.attachments.single().mimeType)
    }

    /** The next page is asked for before the oldest post held; likes given elsewhere show once scrolling stops. */
    @Test
    fun olderPostsFollowAtTheEndAndLikesSyncWhenScrollingStops() {
        val content = startAs()
        val repository = KoinJavaComponent.get<MediaStreamRepository>(MediaStreamRepository::class.java)
        // Forty posts plus the two seed posts make 42, more than the two pages awaited below,
        // which together hold 40.
        val posts = runBlocking { (0 until 40).map { repository.postMediaItem(MenuId.parse(16), "Post $it", null) } }.toMutableList()
        try {
        val fragment = openPhotos(content)
        // Scrolled to its end, the list asks for the second page.
        waitFor("two pages") { content.list().scrollToPosition(content.messages()!!.size - 1); content.messages()?.size == 40 }
        // A post made a second later (times are whole seconds) is fetched as newer items; the
        // third page stays reachable.
        Thread.sleep(1000)
        posts += runBlocking { repository.postMediaItem(MenuId.parse(16), "Post 40", null) }
        // The "posted" result with isPosted set makes the list fetch newer items without a pass
        // through the compose screen.
        fragment.parentFragmentManager.setFragmentResult("posted", bundleOf("isPosted" to true))
        waitFor("the newer post") { content.messages()?.firstOrNull() == "Post 40" }
        val list = content.list()
        // 41 made posts plus the two seed posts give 43, ordered Post 40 down to Post 0 and then
        // the seed posts.
        waitFor("the older page") { list.scrollToPosition(content.messages()!!.size - 1); content.messages()?.size == 43 }
        assertEquals((40 downTo 0).map { "Post $it" } + listOf("Our new #video", "Sunrise at the #office"), content.messages())

        // The like is changed on the server, outside the app, so the row can only show it through
        // the sync.
        server.toggleLike(601, 1)
        content.row("Sunrise at the #office")
        // Likes sync at most once in ten seconds: the list may have synced already while it settled.
        fragment.nextUpdateDate = Date(0)
        // A one-pixel scroll stopped at once brings the list back to idle, which is when the likes
        // sync.
        list.smoothScrollBy(0, -1)
        list.stopScroll()
        waitFor("the synced like") { content.row("Sunrise at the #office").findViewById<TextView>(R.id.like_count).text.toString() == "2 likes" }
        // The sync brings both the count and the like button's liked text.
        assertEquals(content.getString(R.string.row_mediastream_liked), content.row("Sunrise at the #office").findViewById<TextView>(R.id.like).text.toString())
        } finally {
            // The other tests of this class share the server and read its first page.
            server.toggleLike(601, 1)
            // Each of the 41 posts made here, Post 40 included, is deleted through the repository.
            runBlocking { posts.forEach { repository.deleteMediaItem(it, false) } }
        }
    }
}
