/*
 * Shows a paged, pull-to-refresh list of social posts for one item and menu, backed by a
 * SocialListViewModel that Koin builds from itemId and menuId. The ViewModel's LiveData drives the
 * adapter, the refresh spinner and error handling, while taps reported by the adapter's listener
 * go back to the ViewModel. Some of those taps record scrollTargetPosition so that the list
 * scrolls to that row once the next list is applied. A route passed in the arguments or saved
 * state is consumed on the first items emission to open a detail screen. Compose and detail
 * screens are started through Intents with string extras, and a fragment result under
 * POSTED_REQUEST_KEY triggers a refresh.
 */
package com.fendevo.android.core.ui.fragment.social.list

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.fragment.dialogs.GenericDialogFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.databinding.FragmentCommentsBinding
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.utils.EndlessScrollListener
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.viewBinding
import com.nostra13.universalimageloader.core.ImageLoader
import com.stfalcon.imageviewer.StfalconImageViewer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SocialFragment : ContentFragment() {

    companion object {
        private const val TAG = "SocialFragment"
        private const val OPENED_IMAGE = "opened_image"
        const val POSTED_REQUEST_KEY = "posted"
        const val POSTED_RESULT_KEY = "isPosted"
    }

    private val binding by viewBinding(FragmentCommentsBinding::bind)
    private val viewModel: SocialListViewModel by viewModel { parametersOf(itemId, menuId) }
    /**
     * Lazy, so socialItemClickListener, declared further down, is already initialized when the
     * adapter first reads it.
     */
    private val adapter: SocialAdapter by lazy { SocialAdapter(socialItemClickListener) }
    /**
     * SNAP_TO_START aligns the target row with the top of the list instead of scrolling only until
     * it becomes visible.
     */
    private val smoothScroller: LinearSmoothScroller by lazy {
        object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
    }

    override fun getTitle(): String = getString(R.string.text_social_title)
    private val itemId get() = arguments.getItemId()
    /**
     * Prefers the id of the menu row from the serialized menu argument and falls back to the plain
     * menu id argument.
     */
    private val menuId get() = arguments.getMenuSerializable().getMenuRow()?.id ?: arguments.getMenuId()
    private var emptyText = ""
    private val animIn by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }
    /**
     * Tracks which mode is on screen so setShowList can tell an animated switch from a repeat; it
     * starts as true, so a first call with true is not animated.
     */
    private var showList: Boolean = true

    private val hasPending get() = pendingRoute != null
    private val socialItemClickListener = object : SocialAdapter.SocialItemClickListener {
        override fun onImageClick(row: SocialRow) {
            // Only the first attachment is opened; a row with no attachments or no link returns
            // without doing anything.
            val url = row.attachments.firstOrNull()?.linkUri ?: return
            showZoomImage(url)
        }

        override fun onLikeClick(row: SocialRow, itemPos: Int) {
            // Only top-level likes set a scroll target; reply likes in onReplyLikeClick leave the
            // list position alone.
            scrollTargetPosition = itemPos
            viewModel.toggleLike(row)
        }

        override fun onReplyLikeClick(row: SocialRow) {
            viewModel.toggleLike(row)
        }

        override fun onDeleteClick(row: SocialRow) {
            GenericDialogFragment.newDialog({ _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Deletion runs only on the positive button; dismissing or declining the
                    // dialog does nothing.
                    viewModel.deleteItem(row)
                }
            }, getString(R.string.dialog_mediastream_delete_title), getString(R.string.dialog_mediastream_delete_message), R.string.dialog_mediastream_delete_positive, R.string.dialog_mediastream_delete_negative).show(childFragmentManager, "DeleteMediaDialog")
        }

        override fun onDeleteReply(row: SocialRow, itemPos: Int) {
            GenericDialogFragment.newDialog({ _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    scrollTargetPosition = itemPos
                    viewModel.deleteReply(row)
                }
            }, getString(R.string.dialog_mediastream_delete_title), getString(R.string.dialog_mediastream_delete_message), R.string.dialog_mediastream_delete_positive, R.string.dialog_mediastream_delete_negative).show(childFragmentManager, "DeleteMediaDialog")
        }

        override fun onPostReply(row: SocialRow, text: String, itemPos: Int) {
            scrollTargetPosition = itemPos
            viewModel.postReply(text, row.id)
        }

        override fun onOpenDetail(row: SocialRow) {
            // Rows with three or fewer replies do not open the detail screen, for example 3
            // returns here while 4 opens it.
            if (row.replies <= 3) return
            openDetailedSocial(row.id.value)
        }
    }

    private var pendingRoute: Route? = null
    /**
     * Set by row actions, then consumed in the submitList callback or cleared when a rate-limit
     * error arrives.
     */
    private var scrollTargetPosition: Int? = null
    /**
     * Non-null only while the zoom viewer is open; it is saved so the viewer reopens after
     * recreation.
     */
    private var openedImageUri: String? = null

    override fun isToolbarHideEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A route saved in state wins over the argument route, so a route already consumed before
        // rotation (saved as null) stays consumed and is not opened again.
        pendingRoute = Route.cast(
            if (savedInstanceState != null) savedInstanceState.getSerializable("incrowd.intent.extra.ROUTE") else arguments?.getSerializable("incrowd.intent.extra.ROUTE")
        )

        if (savedInstanceState != null) {
            // Reopens the zoomed image that was showing when the state was saved.
            savedInstanceState.getString(OPENED_IMAGE)?.let { showZoomImage(it) }
        }

        setFragmentResultListener(POSTED_REQUEST_KEY) { _, result ->
            val isPosted = result.getBoolean(POSTED_RESULT_KEY, false)
            // Only a true result refreshes the list; a missing key reads as false.
            result.remove(POSTED_RESULT_KEY)
            if (isPosted) {
                viewModel.refresh()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved even when null, so a route already consumed is not opened again after recreation.
        outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
        outState.putString(OPENED_IMAGE, openedImageUri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        styleColors()
        setupView()
        styleView()
        bindViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_comments, container, false)

    private fun styleColors() {
        // The tint is applied only when the styler returns a colour; otherwise the layout's own
        // colours stay.
        LibraryApp.getStyler().getStyledColor("Color.Social.Primary")?.let { primaryTint ->
            binding.emptyBtn.backgroundTintList = ColorStateList.valueOf(primaryTint)
            binding.btnAddComment.setCardBackgroundColor(primaryTint)
        }
    }

    private fun styleView() {

    }

    private fun setupView() {
        binding.btnAddComment.setOnClickListener(this::openSocialPost)
        binding.emptyBtn.setOnClickListener(this::openSocialPost)
        binding.refresh.setOnRefreshListener(this::onRefresh)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        // On every adapter change, switches between the list and the empty container according to
        // the item count.
        adapter.registerAdapterDataObserver(SimpleAdapterDataObserver {
            // A diff can land after the view is gone (the user went on): nothing to show then.
            if (view != null) setShowList(adapter.itemCount > 0)
        })
        // Paging is driven by scrolling: the listener calls onLoadMore, which asks the ViewModel
        // for the next page.
        binding.list.addOnScrollListener(EndlessScrollListener(layoutManager, onLoadMore = ::onLoadMore))

        setEmptyText(getString(R.string.text_empty_social))
    }

    private fun bindViewModel() {
        viewModel.items.observe(viewLifecycleOwner) { items ->
            val hasPending = hasPending
            if (hasPending) {
                openPendingRoute()
            }

            // The callback runs after the diff is applied, so the target position refers to the
            // new list.
            adapter.submitList(items) {
                val target = this.scrollTargetPosition
                if (target != null) {
                    smoothScroller.targetPosition = target
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        // Cleared before scrolling, so a scroll that throws is not retried on the
                        // next list.
                        this.scrollTargetPosition = null
                        binding.list.layoutManager?.startSmoothScroll(smoothScroller)
                    } catch (e: Exception) {
                    }
                }
            }
            setFragmentTitle(title)
        }
        viewModel.isMoreAvailable.observe(viewLifecycleOwner) { isMoreAvailable ->
            adapter.setShowLoadingMore(isMoreAvailable)
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.refresh.isRefreshing = it
        }
        viewModel.incrowdError.observe(viewLifecycleOwner) { error: IncrowdException ->
            // 429: too many requests
            if (error.code == ErrorCodes.HTTP_USER_TOO_MUCH_ATTEMPTS) {
                Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show()

                scrollTargetPosition?.let { adapter.notifyItemChanged(it) }
                scrollTargetPosition = null
            } else {
                // Any other error empties the list with the load-failed text, which makes the
                // adapter observer show the empty container.
                val text = getString(R.string.error_load_failed)
                setEmptyText(text)
                adapter.submitList(emptyList())
            }
            // The error is reported to the host activity first, and then the ViewModel is told
            // that it has been handled.
            hostActivity.onError(error)
            viewModel.handledError()
        }
    }

    private fun onLoadMore() {
        viewModel.loadMore()
    }

    private fun onRefresh() {
        viewModel.refresh()
        // Restores the normal empty text, which an earlier load error may have replaced.
        setEmptyText(getString(R.string.text_empty_social))
    }

    private fun setEmptyText(value: String) {
        binding.emptyText.text = value
        emptyText = value
    }

    private fun setShowList(value: Boolean) {
        // When the mode is unchanged, any running fades are cancelled and the visibility is set
        // directly, without a new animation.
        if (showList == value) {
            binding.list.clearAnimation()
            binding.emptyContainer.clearAnimation()
            binding.btnAddComment.clearAnimation()

            binding.list.visibility = if (value) View.VISIBLE else View.GONE
            binding.emptyContainer.visibility = if (value) View.GONE else View.VISIBLE
            binding.btnAddComment.visibility = if (value) View.VISIBLE else View.GONE

            return
        }

        // When the list is shown, the list and the add button fade in while the empty container
        // fades out; hiding reverses the roles.
        val into = if (value) animIn else animOut
        val outof = if (value) animOut else animIn

        binding.list.startAnimation(into)
        binding.btnAddComment.startAnimation(into)
        binding.emptyContainer.startAnimation(outof)

        binding.list.visibility = if (value) View.VISIBLE else View.GONE
        binding.emptyContainer.visibility = if (value) View.GONE else View.VISIBLE
        binding.btnAddComment.visibility = if (value) View.VISIBLE else View.GONE

        showList = value
    }

    /**
     * The unused view parameter lets this method serve as a click-listener reference, and its
     * default lets it be called without a view.
     */
    private fun openSocialPost(view: View? = null) {
        val intent = Intent().apply {
            putExtra("incrowd.defines.TYPE", "social")
            putExtra("incrowd.defines.LAYOUT", "_mediastream_compose")
            putExtra("incrowd.defines.EXTRA_ITEM_ID", itemId.value)
            putExtra("incrowd.defines.EXTRA_MENU_ID", menuId.value)
        }
        startFragment(intent)
    }

    private fun openPendingRoute() {
        // The menu part is checked before the item part, and a detail screen opens only for a part
        // of the social type. The route is cleared in every case, so it is acted on at most once.
        val menuPart = pendingRoute?.getNextPart("menu", menuId.value)
        val itemPart = pendingRoute?.getNextPart("item", itemId.value)

        when {
            menuPart != null && menuPart.isType("social") -> openDetailedSocial(menuPart.id)
            itemPart != null && itemPart.isType("social") -> openDetailedSocial(itemPart.id)
        }
        pendingRoute = null
    }

    private fun openDetailedSocial(socialId: Int) {
        // The detail screen gets the same item and menu ids as the list, plus the id of the chosen
        // social post.
        val intent = Intent().apply {
            putExtra("incrowd.defines.TYPE", "social")
            putExtra("incrowd.defines.LAYOUT", "_detail")
            putExtra("incrowd.defines.EXTRA_ITEM_ID", itemId.value)
            putExtra("incrowd.defines.EXTRA_MENU_ID", menuId.value)
            putExtra("incrowd.defines.EXTRA_SOCIAL_ID", socialId)
        }
        startFragment(intent)
    }

    private fun showZoomImage(imageUriString: String) {
        // Set before the viewer is shown and cleared on dismiss, so only a viewer that is still
        // open is restored.
        openedImageUri = imageUriString
        StfalconImageViewer.Builder(requireContext(), listOf(imageUriString)) { view: ImageView, s: String ->
            ImageLoader.getInstance().displayImage(s, view)
        }
                .withDismissListener { openedImageUri = null }
                .show()
    }


}
