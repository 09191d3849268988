/*
 * Shows a paged, filterable media stream list. MediaStreamListViewModel is built from the parsed
 * menu id and an optional filter argument, and its LiveData feeds a MediaStreamAdapter. An adapter
 * data observer switches between the list and an empty view with fades, and an endless scroll
 * listener asks for more pages. Item callbacks either go to the view model (likes, hashtag filter,
 * delete after confirmation) or open other screens through startFragment. Back handling closes the
 * fullscreen image overlay first, then clears an active filter. Each time scrolling stops, likes
 * of the visible rows are re-synced, no more often than every THRESHOLD milliseconds.
 */
package com.fendevo.android.core.ui.fragment.mediastream.list

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.fragment.dialogs.GenericDialogFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentMediastreamListNewBinding
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.EndlessScrollListener
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.tintIcon
import com.fendevo.android.core.utils.viewBinding
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MediaStreamListFragment : ContentFragment() {

    private val binding by viewBinding(FragmentMediastreamListNewBinding::bind)
    /**
     * Both parameters are read from arguments when viewModel is first accessed; MenuId.parse gets
     * null when the arguments carry no menu row or id.
     */
    private val viewModel: MediaStreamListViewModel by viewModel { parametersOf(MenuId.parse(menu?.id?.value), streamFilter) }

    /**
     * Lazy because onMediaItemClickListener is declared further down; by the time the adapter is
     * first used, that property has already been initialized.
     */
    private val adapter: MediaStreamAdapter by lazy {
        MediaStreamAdapter(onMediaItemClickListener)
    }

    /**
     * The setter writes to the empty view through binding, so it may only be assigned while the
     * view exists (setupView, onRefresh and the error observer).
     */
    private var emptyText: String = ""
        set(value) {
            binding.content.emptyView.setText(value)
            field = value
        }

    private val animIn by lazy {
        AnimationUtils.loadAnimation(activity, android.R.anim.fade_in)
    }

    private val animOut by lazy {
        AnimationUtils.loadAnimation(activity, android.R.anim.fade_out)
    }

    /**
     * The backing field starts as true, so a first assignment of true only clears animations.
     * Going from true to false gives the list animOut and the empty view animIn, then hides the
     * list and shows the empty view; false to true is the mirror case.
     */
    private var showList: Boolean = true
        set(value) {
            if (field == value) {
                binding.content.list.clearAnimation()
                binding.content.emptyView.clearAnimation()
            } else {
                val incoming = if (value) animIn else animOut
                val outgoing = if (value) animOut else animIn
                binding.content.list.startAnimation(incoming)
                binding.content.emptyView.startAnimation(outgoing)
                binding.content.list.visibility = if (!value) View.GONE else View.VISIBLE
                binding.content.emptyView.visibility = if (!value) View.VISIBLE else View.GONE
                field = value
            }
        }

    /**
     * the earliest time at which the likes of the visible items are synced again
     */
    var nextUpdateDate: Date = Date()

    private val scrollStateChangeListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                /**
                 * once scrolling has stopped the likes are synced,
                 * at most once per THRESHOLD
                 */
                when (newState) {
                    // Example: idle at time t with nextUpdateDate before t syncs and moves the
                    // gate to t+10000 ms; a second idle at t+4000 ms does nothing.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val now = Date()
                        if (nextUpdateDate.before(now)) {
                            syncLikesVisibleSection()
                            nextUpdateDate = Date(now.time + THRESHOLD)
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-read from the fragment arguments on every access; null when they hold no menu.
     */
    private val menu: MenuRow?
        get() {
            return arguments.getMenuSerializable().getMenuRow()
        }

    private val streamFilter: String?
        get() {
            // Null when there are no arguments or the key is absent.
            return arguments?.getString("incrowd.defines.FILTER")
        }

    private val onMediaItemClickListener = object : MediaStreamAdapter.MediaItemClickListener {
        override fun onImageClick(mediaItemRow: MediaItemRow) {
            onOpenFullscreen(mediaItemRow)
        }

        // The new filter reaches the title only on the next items emission, because bindViewModel
        // refreshes the title there. A later back press can remove it through cleanFilter.
        override fun onHashTagClick(mediaItemRow: MediaItemRow, hashTag: String) {
            // Log the event
            AnalyticsController.getInstance().trackEvent("Mediastream", "hash-search", hashTag, null)

            // Filter the stream by the hash tag
            viewModel.setFilter(hashTag)
        }

        override fun onLikeClick(mediaItemRow: MediaItemRow) {
            viewModel.toggleLike(mediaItemRow)
        }

        // The item's own menu id and item id are sent, not the fragment's menu.
        override fun onLikeCountClick(mediaItemRow: MediaItemRow) {
            val intent = Intent()
            intent.putExtra("incrowd.defines.TYPE", "mediastream")
            intent.putExtra("incrowd.defines.LAYOUT", "_mediastream_likers")
            intent.putExtra("incrowd.defines.EXTRA_MENU_ID", mediaItemRow.content.menuId.value)
            intent.putExtra("incrowd.defines.EXTRA_ITEM_ID", mediaItemRow.content.id.value)
            startFragment(intent)
        }


        // Only the positive button deletes; any other button leaves the item as it is.
        override fun onDeleteClick(mediaItemRow: MediaItemRow) {
            // Confirm action
            GenericDialogFragment.newDialog(
                { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE)
                        viewModel.deleteItem(mediaItemRow)
                },
                getString(R.string.dialog_mediastream_delete_title),
                getString(R.string.dialog_mediastream_delete_message),
                R.string.dialog_mediastream_delete_positive,
                R.string.dialog_mediastream_delete_negative
            )
                .show(childFragmentManager, "DeleteMediaDialog")
        }
    }

    /**
     * The short-circuit order means each back press undoes one thing: first an open fullscreen
     * image, else an active filter, and only then the default behaviour.
     */
    override fun onBackPressed(): Boolean {
        return closeFullScreen() || cleanFilter() || super.onBackPressed()
    }

    override fun onBackItemSelected(): Boolean {
        return closeFullScreen() || cleanFilter() || super.onBackItemSelected()
    }

    /**
     * The screen is tracked only when there is no saved state, so a restored fragment does not log
     * it again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            AnalyticsController.getInstance().trackScreen("menu:" + menu?.stringId)
        }
        setHasOptionsMenu(true)
        // A result without the flag counts as not posted. The flag is removed after reading, and a
        // true value loads newer items.
        setFragmentResultListener(POSTED_REQUEST_KEY) { _, bundle ->
            val isPosted = bundle.getBoolean(POSTED_RESULT_KEY, false)
            bundle.remove(POSTED_RESULT_KEY)
            if (isPosted) {
                viewModel.loadNewerItems()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_mediastream, menu)
        menu.tintIcon(R.id.menu_mediastream_compose, R.style.AppBar)
    }

    /**
     * The compose screen gets the fragment's own menu id, which is null when there is no menu row.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (R.id.menu_mediastream_compose == item.itemId) {
            val intent = Intent()
            intent.putExtra("incrowd.defines.TYPE", "mediastream")
            intent.putExtra("incrowd.defines.LAYOUT", "_mediastream_compose")
            intent.putExtra("incrowd.defines.EXTRA_MENU_ID", menu?.id?.value)
            startFragment(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * setupView attaches the adapter and its data observer before bindViewModel subscribes, so the
     * first submitted list already drives showList.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        styleView()
        bindViewModel()
    }

    private fun setupView() {
        binding.imageFullscreen.visibility = View.GONE
        binding.imageFullscreen.setOnClickListener { closeFullScreen() }

        binding.content.refresh.setOnRefreshListener { onRefresh() }

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.content.list.layoutManager = layoutManager
        binding.content.list.adapter = adapter
        adapter.registerAdapterDataObserver(SimpleAdapterDataObserver {
            // A diff can land after the view is gone (the user went on): nothing to show then.
            if (view != null) showList = adapter.itemCount > 0
        })
        // The endless scroll listener only forwards to onLoadMore; paging itself is left to the
        // view model.
        binding.content.list.addOnScrollListener(EndlessScrollListener(layoutManager) { onLoadMore() })
        binding.content.list.addOnScrollListener(scrollStateChangeListener)
        // Assigned here, after binding is usable, because the setter writes straight into the
        // empty view.
        emptyText = getString(R.string.listview_empty)
    }

    private fun bindViewModel() {
        // The title is refreshed with every list because a filter change also changes getTitle.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
            setFragmentTitle(title)
        }

        viewModel.isMoreAvailable.observe(viewLifecycleOwner) {
            adapter.showLoadingMore = it
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.content.refresh.isRefreshing = it
        }

        // The error is reported to the host, the empty text is switched to the failure message and
        // the list is cleared, which makes the data observer show the empty view. The error is
        // then acknowledged through handledError.
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            hostActivity.onError(it)
            emptyText = getString(R.string.error_load_failed)
            adapter.submitList(emptyList())
            viewModel.handledError()
        }
    }

    private fun onLoadMore() {
        viewModel.loadMore()
    }

    /**
     * Resets the empty text, which may still show the load-failure message from an earlier error.
     */
    private fun onRefresh() {
        viewModel.refresh()
        emptyText = getString(R.string.listview_empty)
    }

    private fun styleView() {
        LibraryApp.getStyler().styleView(binding.content.list, "List.Link")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mediastream_list_new, container, false)
    }

    /**
     * Uses the active filter if there is one, else the menu's display title, else an empty string.
     */
    override fun getTitle(): String {
        return viewModel.getFilterOrNull() ?: menu?.displayTitle.orEmpty()
    }

    /**
     * Does nothing when the item has no attachment or its first attachment has no loading URI. The
     * overlay becomes visible only once loading starts, shows black while loading, is not scaled
     * and honours EXIF orientation.
     */
    private fun onOpenFullscreen(item: MediaItemRow) {
        val imageUrl = item.content.attachments.firstOrNull()?.linkLoadingUri ?: return
        val displayOptions = DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.NONE)
            .showImageOnLoading(R.color.Color_Black)
            .considerExifParams(true)
            .build()
        ImageLoader.getInstance().displayImage(imageUrl, binding.imageFullscreen, displayOptions, object : SimpleImageLoadingListener() {
            override fun onLoadingStarted(arg0: String, arg1: View) {
                binding.imageFullscreen.visibility = View.VISIBLE
            }

            override fun onLoadingFailed(arg0: String, arg1: View, arg2: FailReason) {
                DLog.e(TAG, javaClass.simpleName + ".onLoadingFailed()", arg2.cause)
                closeFullScreen()
            }
        })
    }

    /**
     * Returns false when the overlay is already gone, so back handling can continue. Otherwise it
     * hides the overlay and cancels any display task still bound to that image view.
     */
    private fun closeFullScreen(view: View? = null): Boolean {
        if (binding.imageFullscreen.visibility == View.GONE) {
            return false
        }
        binding.imageFullscreen.visibility = View.GONE
        ImageLoader.getInstance().cancelDisplayTask(binding.imageFullscreen)
        return true
    }

    /**
     * Returns true only when the view model allows the filter to be removed, so the back press is
     * consumed.
     */
    private fun cleanFilter(): Boolean {
        if (!viewModel.canCleanFilter) {
            return false
        }
        viewModel.removeFilter()
        return true
    }

    /**
     * Collects the rows from the first to the last visible position, both included; for example,
     * positions 3 to 5 give three rows. It returns without syncing if the list has no
     * LinearLayoutManager. An empty list reports -1 for both positions, and getOrNull skips any
     * position outside currentList, so an empty list is then passed on.
     */
    fun syncLikesVisibleSection() {
        val manager = binding.content.list.layoutManager as? LinearLayoutManager

        val result = mutableListOf<MediaItemRow>()
        val first = manager?.findFirstVisibleItemPosition() ?: return
        val last = manager?.findLastVisibleItemPosition() ?: return
        for (i in first..last) {
            val item = adapter.currentList.getOrNull(i)
            if (item != null) {
                result.add(item)
            }
        }

        viewModel.syncItemsLikes(result)
    }

    override fun isToolbarHideEnabled(): Boolean = true

    companion object {
        private const val TAG = "MediaStreamListFragment"
        /**
         * Minimum gap of 10 seconds between like syncs that are triggered by scrolling.
         */
        private const val THRESHOLD = 10_000L

        /**
         * Public so that the fragment setting the result uses the same request and result keys.
         */
        const val POSTED_REQUEST_KEY = "posted"
        const val POSTED_RESULT_KEY = "isPosted"
    }
}
