/*
 * Shows one media stream item and lets the user act on it. Menu and item ids from the fragment
 * arguments go to the view model, whose item, loading and error LiveData drive the screen. The
 * screen switches between the content scroll view and a loading/empty container. Content rows fill
 * in the author, time, message with hashtag links, like state and one attachment image. Tapping
 * the attachment opens a fullscreen overlay, and back navigation closes that overlay before doing
 * anything else.
 */
package com.fendevo.android.core.ui.fragment.mediastream.details

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.databinding.FragmentMediastreamDetailBinding
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaItemRow
import com.fendevo.android.core.utils.IncrowdLinkify
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.viewBinding
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MediaStreamDetailsFragment : ContentFragment() {

    companion object {

        private const val TAG = "MediaItemDetail"

    }

    private val binding: FragmentMediastreamDetailBinding by viewBinding(FragmentMediastreamDetailBinding::bind)
    /**
     * The view model factory receives the menu id and then the item id, both read from the
     * fragment arguments.
     */
    private val viewModel: MediaStreamDetailsViewModel by viewModel {
        parametersOf(
            arguments.getMenuId(),
            arguments.getItemId()
        )
    }

    private var emptyText: String = ""
    /**
     * Starts as true so that the first setShowView(false) in onViewCreated gets past the equality
     * check and actually hides the scroll view and shows the loading container.
     */
    private var showView: Boolean = true

    private val linkClickListener: IncrowdLinkify.OnClickListener by lazy {
        IncrowdLinkify.OnClickListener { url ->
            when {
                url.startsWith("hashtag://") -> {
                    onHashTagClick(url.replace("hashtag://", ""))
                    true
                }
                else -> false
            }
        }
    }

    private fun setEmptyText(value: String) {
        binding.lce.lceText.text = value
        emptyText = value
    }

    private fun setShowView(value: Boolean) {
        // Visibility is only touched on a real change, so repeated calls with the same value do
        // nothing.
        if (showView == value) return
        binding.scrollview.visibility = if (value) View.VISIBLE else View.GONE
        binding.lce.lceContainer.visibility = if (value) View.GONE else View.VISIBLE
        showView = value
    }

    override fun getTitle(): String {
        return ""
    }

    override fun isToolbarHideEnabled(): Boolean {
        return true
    }

    override fun onBackPressed(): Boolean {
        // Closes the fullscreen overlay first and reports the back event as handled; only when no
        // overlay is visible does the event go to the base class.
        return closeFullScreen() || super.onBackItemSelected()
    }

    override fun onBackItemSelected(): Boolean {
        return closeFullScreen() || super.onBackItemSelected()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content is hidden before the observers are attached, so the loading container stays
        // visible until an item arrives.
        setShowView(false)
        setupView()
        bindViewModel()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mediastream_detail, container, false)
    }

    private fun setupView() {
        binding.imageFullscreen.visibility = View.GONE
        binding.imageFullscreen.setOnClickListener { closeFullScreen(it) }
        setEmptyText("")
    }

    private fun bindViewModel() {
        // A null row is ignored and leaves the current visibility as it is; a non-null row is
        // rendered and then the content is shown.
        viewModel.item.observe(viewLifecycleOwner) { row ->
            setContent(row ?: return@observe)
            setShowView(true)
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { b ->
            if (b) setEmptyText("")
            // While loading, the loading container is shown; when loading ends it switches back to
            // content only if an item was delivered.
            setShowView(!b && viewModel.item.value != null)
            // The progress spinner follows the loading flag directly, separately from the
            // content/empty switch above.
            binding.lce.lceProgress.visibility = if (b) View.VISIBLE else View.GONE
        }
        viewModel.incrowdError.observe(viewLifecycleOwner) { e: IncrowdException? ->
            if (e != null) {
                handleException(e)
            }
        }
    }

    private fun handleException(exception: IncrowdException) {
        val message = when (exception.code) {
            // Missing-item codes show the "empty item" text; every other code shows the generic
            // loading failure text.
            ErrorCodes.APP_ITEM_NOT_AVAILABLE, ErrorCodes.API_OBJECT_NOT_FOUND -> getString(R.string.empty_single_item)
            else -> getString(R.string.loading_failed)
        }
        setEmptyText(message)
        binding.lce.lceProgress.visibility = View.GONE
        // After the message and spinner are updated, the error goes to the host activity and the
        // view model is told it was handled.
        hostActivity.onError(exception)
        viewModel.handledError()
    }

    private fun setContent(item: MediaItemRow) {
        binding.username.text = item.aliasOrUsername
        // The creation time is rendered relative to now with one-second granularity. For example,
        // an item created 120,000 ms ago reads as about two minutes ago.
        binding.date.text = DateUtils.getRelativeTimeSpanString(
                item.content.created.time,
                System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS
        )

        if (item.content.message.isEmpty()) {
            binding.message.visibility = View.GONE
        } else {
            binding.message.visibility = View.VISIBLE
            binding.message.text = item.content.message
            // Linkify runs only after the text is set, so hashtag links in the message are routed
            // to linkClickListener.
            IncrowdLinkify.linkify(binding.message, 47, linkClickListener)
        }

        // The listener captures this row, so each tap toggles the like on the row that was
        // rendered most recently.
        binding.like.setOnClickListener { v -> onLikeClick(item) }
        if (item.content.isLiked) {
            // draw thumb image
            binding.like.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_thumb_up_white_24dp,
                    0,
                    0,
                    0
            )
            // set style
            LibraryApp.getStyler().styleView(binding.like, "Button.Mediastream_Cell.Liked")
            // set text
            binding.like.setText(R.string.row_mediastream_liked)
        } else {
            // remove thumb image
            binding.like.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // Only the not-liked state clears the button background before the "Like" style is
            // applied.
            binding.like.background = null
            // set style
            LibraryApp.getStyler().styleView(binding.like, "Button.Mediastream_Cell.Like")
            // set text
            binding.like.setText(R.string.row_mediastream_like)
        }

        // The count can only be clicked when there is at least one like. The plural string
        // receives the count both as quantity and as argument, so 1 picks the singular form and 3
        // the plural form.
        binding.likeCount.isEnabled = item.content.likes > 0
        binding.likeCount.text = resources.getQuantityString(
                R.plurals.mediastream_like_count,
                item.content.likes,
                item.content.likes
        )
        binding.likeCount.setOnClickListener { onLikeCountClick(item) }

        // The attachment is hidden first so a re-rendered row without attachments does not keep an
        // earlier image; only the first attachment is shown.
        binding.attachment.visibility = View.GONE
        val attachment = item.content.attachments.firstOrNull()
        if (attachment != null) {
            // Open fullscreen for attachment
            binding.attachment.setOnClickListener { v -> onOpenFullscreen(item) }

            // show attachment image
            binding.attachment.visibility = View.VISIBLE
            val loader = ImageLoader.getInstance()
            loader.displayImage(attachment.linkLoadingUri, binding.attachment)
        }
    }

    private fun onOpenFullscreen(item: MediaItemRow) {
        // Does nothing when the item has no attachment.
        val uri = item.content.attachments.firstOrNull()?.linkLoadingUri ?: return

        // Display with fullscreen size
        val options = DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE)
                .showImageOnLoading(R.color.Color_Black)
                .considerExifParams(true)
                .build()

        val loader = ImageLoader.getInstance()
        // The overlay becomes visible only once loading starts. If loading fails, the cause is
        // logged and the overlay is closed again.
        loader.displayImage(uri, binding.imageFullscreen, options, object : SimpleImageLoadingListener() {

            override fun onLoadingStarted(arg0: String, arg1: View) {
                binding.imageFullscreen.visibility = View.VISIBLE
            }

            override fun onLoadingFailed(arg0: String, arg1: View, arg2: FailReason) {
                DLog.e(TAG, "${javaClass.simpleName}.onLoadingFailed()", arg2.cause)
                closeFullScreen()
            }

        })
    }

    private fun closeFullScreen(view: View? = null): Boolean {
        // Returns false when the overlay is already hidden, which lets the back handlers fall
        // through to the base class.
        if (binding.imageFullscreen.visibility == View.GONE) return false
        binding.imageFullscreen.visibility = View.GONE
        val loader = ImageLoader.getInstance()
        // Cancels any display still running into the overlay view after hiding it.
        loader.cancelDisplayTask(binding.imageFullscreen)
        return true
    }

    private fun onLikeCountClick(item: MediaItemRow) {
        val extras = Intent()
        // The target fragment is described by type and layout extras plus the row's menu and item
        // id values.
        extras.putExtra("incrowd.defines.TYPE", "mediastream")
        extras.putExtra("incrowd.defines.LAYOUT", "_mediastream_likers")
        extras.putExtra("incrowd.defines.EXTRA_MENU_ID", item.content.menuId.value)
        extras.putExtra("incrowd.defines.EXTRA_ITEM_ID", item.content.id.value)
        startFragment(extras)
    }

    private fun onLikeClick(item: MediaItemRow) {
        viewModel.toggleLike(item)
    }

    private fun onHashTagClick(hashTag: String) {
        // Track event
        AnalyticsController.getInstance().trackEvent("Mediastream", "hash-search", hashTag, null)

        // Open Fragment
        val extras = Intent()
        extras.putExtra("incrowd.defines.TYPE", "mediastream")
        extras.putExtra("incrowd.defines.LAYOUT", "_mediastream_filtered")
        // The filtered list receives the view model's menu object together with the hashtag as the
        // filter, not the raw ids.
        extras.putExtra("incrowd.defines.EXTRA_MENU", viewModel.menu)
        extras.putExtra("incrowd.defines.FILTER", hashTag)
        startFragment(extras)
    }
}
