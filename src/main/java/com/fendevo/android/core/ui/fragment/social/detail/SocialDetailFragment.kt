/*
 * Shows one social post with its replies and lets the user like it, delete it, reply to it, zoom
 * its image and page in more replies. The view model is built from the arguments' item id, menu id
 * and social id. bindViewModel observes its item, loading, load-more and error streams, and each
 * delivered item is drawn by setItem, which also rebinds the click handlers. User actions go back
 * to the view model, and their results come back through the same item stream. The URI of an open
 * zoomed image is saved across recreation so the viewer can be reopened.
 */
package com.fendevo.android.core.ui.fragment.social.detail

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.fragment.dialogs.GenericDialogFragment
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils.formattedFuzzyDate
import com.fendevo.android.core.R
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.databinding.FragmentSocialDetailBinding
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.social.list.SocialReplyAdapter
import com.fendevo.android.core.ui.fragment.social.list.SocialRow
import com.fendevo.android.core.utils.NestedLoadMoreListener
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.getSocialId
import com.fendevo.android.core.utils.hideKeyboard
import com.fendevo.android.core.utils.viewBinding
import com.nostra13.universalimageloader.core.ImageLoader
import com.stfalcon.imageviewer.StfalconImageViewer

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SocialDetailFragment : ContentFragment() {
    /**
     * Set only after the user confirms deleting the post. A later null item is then read as "post
     * deleted" and the screen is left; a null item without this flag is ignored.
     */
    private var isDeletePressed = false
    /**
     * Holds the URI while the zoom viewer is open and is cleared when it is dismissed.
     * onSaveInstanceState stores it, so a recreated fragment reopens the viewer.
     */
    private var openedImageUri: String? = null
    private val binding by viewBinding(FragmentSocialDetailBinding::bind)
    /**
     * The view model takes its parameters in this order: item id, menu id, social id, all read
     * from the arguments on first access.
     */
    private val viewModel: SocialDetailsViewModel by viewModel {
        val itemId = arguments.getItemId()
        parametersOf(itemId, menuId, arguments.getSocialId())
    }
    /**
     * Prefers the id of the menu row found in the serializable argument and falls back to the
     * plain menu id argument when there is no row.
     */
    private val menuId: MenuId
        get() = arguments.getMenuSerializable().getMenuRow()?.id ?: arguments.getMenuId()


    /**
     * The setter writes straight into the empty view, so it must only be assigned once the view
     * binding exists.
     */
    private var emptyText = ""
        set(value) {
            field = value
            binding.emptyView.lceText.setText(value)
        }
    private val translation by lazy { resources.getDimension(R.dimen.Size_Social_Image) }
    // Slides the post button down and brings the spinner into view
    private val animator by lazy {
        // The offset runs from 0 to translation. With translation 48px and offset 24, the spinner
        // sits at -24 (half in view) and the button at 24; at the end the spinner is at 0 and the
        // button at 48.
        ValueAnimator.ofInt(0, translation.toInt()).apply {
            addUpdateListener {
                val offset = it.animatedValue as Int
                binding.spinnerCommentInner.translationY = -translation + offset.toFloat()
                binding.btnPost.translationY = offset.toFloat()
            }
        }
    }
    private val animIn : Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut : Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }
    /**
     * If the value is unchanged, any running fade is cleared and visibility is applied directly.
     * If it changes, content and empty view cross-fade: going to false fades the content out and
     * the empty view in. The field is only stored in the changed branch.
     */
    private var showView = true
        set(value) {
            if (field == value) {
                binding.root.clearAnimation()
                binding.emptyView.root.clearAnimation()
                binding.root.isVisible = value
                binding.emptyView.root.isGone = value
            }
            else {
                val inAnim = if (value) animIn else animOut
                val outAnim = if (value) animOut else animIn

                binding.root.startAnimation(inAnim)
                binding.emptyView.root.startAnimation(outAnim)
                binding.root.isVisible = value
                binding.emptyView.root.isGone = value
                field = value
            }
        }
    /**
     * Reply rows send like clicks to the view model and delete clicks to a confirmation dialog.
     */
    private val adapter by lazy {
        SocialReplyAdapter(
            onDeleteClick = ::onDeleteReply,
            onLikeClick = ::onLikeClick,
            parentPosition = RecyclerView.NO_POSITION
        )
    }
    /**
     * Calls onLoadMore when the nested scroll container nears its end. setCanLoadAgain re-arms it
     * after each delivered item.
     */
    private val onLoadMoreScrollListener by lazy { NestedLoadMoreListener { onLoadMore() } }


    override fun getTitle(): String = getString(R.string.text_social_title)

    override fun isToolbarHideEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Reopens the viewer for the image that was zoomed before recreation.
            savedInstanceState.getString(OPENED_IMAGE)?.let(::showZoomImage)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_social_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs before bindViewModel so the adapter, the scroll listener and the empty
        // text are in place before the first item arrives.
        styleColors()
        setupView()
        styleView()
        bindViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(OPENED_IMAGE, openedImageUri)
    }

    private fun setupView() {
        binding.listReplies.adapter = adapter
        binding.nestedScrollContainer.setOnScrollChangeListener(onLoadMoreScrollListener)
        emptyText = ""
    }

    private fun styleView() {
        LibraryApp.getStyler().styleView(binding.listReplies, "List.SubComments", true)
    }

    private fun bindViewModel() {
        viewModel.item.observe(
            viewLifecycleOwner,
            Observer { item ->
                if (item != null) {
                    setFragmentTitle(title)
                    setItem(item)
                    // Re-arms paging after every item so further scrolling can request the next
                    // page of replies.
                    onLoadMoreScrollListener.setCanLoadAgain()
                }
                else if (isDeletePressed) {
                    parentFragmentManager.popBackStack()
                }
            }
        )
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading -> showView = !isLoading })
        viewModel.isLoadingMore.observe(viewLifecycleOwner, Observer { isLoading -> binding.spinnerMore.isGone = !isLoading })
        viewModel.incrowdError.observe(
            viewLifecycleOwner,
            Observer { error ->
                when (error.code) {
                    // Too many attempts only shows a toast and stops the reply spinner, keeping
                    // the current content. Any other error puts the failure text in the empty
                    // view. Both cases go on to hostActivity and handledError.
                    ErrorCodes.HTTP_USER_TOO_MUCH_ATTEMPTS -> {
                        Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show()
                        setLoadingSubComment(false)
                    }
                    else -> emptyText = getString(R.string.error_load_failed)
                }
                hostActivity.onError(error)
                viewModel.handledError()
            }
        )
    }

    private fun setItem(entity: SocialRow) {
        // Listeners are rebound on every item so they capture the latest entity.
        binding.commentImage.setOnClickListener {
            val imageUri = entity.attachments.firstOrNull()?.linkUri ?: return@setOnClickListener
            showZoomImage(imageUri)
        }
        binding.likeContainer.setOnClickListener { onLikeClick(entity) }
        binding.btnPost.setOnClickListener {
            val text = binding.editCommentInner.text?.toString() ?: ""
            // Only non-empty text is posted. The spinner animation starts here and runs until the
            // next item arrives, since setItem resets it, or until a too-many-attempts error
            // arrives.
            if (text.isNotEmpty()) {
                setLoadingSubComment(true)
                onPostReply(entity, text)

                binding.editCommentInner.setText("")
                binding.editCommentInner.hideKeyboard()
            }
        }
        binding.btnDelete.setOnClickListener { onDeleteClick(entity) }
        binding.username.text = entity.aliasOrUsername
        binding.date.text = entity.created.formattedFuzzyDate(binding.root.context)
        // Every delivered item ends any posting animation started by the post button.
        setLoadingSubComment(false)
        if (entity.message.isEmpty()) {
            binding.commentText.isGone = true
        }
        else {
            binding.commentText.text = entity.message
            binding.commentText.isVisible = true
        }
        setLikes(entity)
        binding.commentsValue.text = binding.root.resources?.getQuantityString(
            R.plurals.show_social,
            entity.replies,
            entity.replies
        )

        val attachment = entity.attachments.firstOrNull()
        // With no attachment or an empty link, a pending load is cancelled so an image from an
        // earlier item cannot land in the now-hidden view.
        if (attachment?.linkUri.isNullOrEmpty()) {
            ImageLoader.getInstance().cancelDisplayTask(binding.commentImage)
            binding.commentImage.setImageDrawable(null)
            binding.commentImage.isGone = true
        }
        else {
            ImageLoader.getInstance().displayImage(attachment?.linkUri, binding.commentImage)
            binding.commentImage.isVisible = true
        }

        if (entity.userPicture.isNotEmpty()) {
            // userPicture is a path appended to the API base URL.
            val imageUri = LibraryApp.getGlobals().API_URL + entity.userPicture
            ImageLoader.getInstance().displayImage(imageUri, binding.userPicture)
        }
        else {
            ImageLoader.getInstance().cancelDisplayTask(binding.userPicture)
            binding.userPicture.setImageResource(R.drawable.ic_profile_placeholder)
        }

        showSubComments(entity)

        // Only the author of the post sees the delete button.
        binding.btnDelete.isVisible = entity.isCurrentUser

        binding.editCommentInner.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The post button is dimmed to half opacity while the field is empty.
                binding.btnPost.alpha = if (text.isNullOrEmpty()) .5f else 1f
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setLikes(entity: SocialRow) {
        binding.likeIcon.isSelected = entity.isLiked
        binding.likeValue.text = binding.root.resources?.getQuantityString(
            R.plurals.mediastream_like_count,
            entity.likes,
            entity.likes
        )
    }

    private fun showSubComments(entity: SocialRow) {
        val hasItems = entity.repliesItems.isNotEmpty()
        if (hasItems) {
            // Reattaches the adapter that was detached when the previous item had no replies.
            if (binding.listReplies.adapter == null) binding.listReplies.adapter = adapter
            adapter.submitList(entity.repliesItems)
        }
        else {
            // With no replies, the adapter is detached rather than given an empty list. A later
            // update with replies reattaches it before calling submitList.
            binding.listReplies.adapter = null
        }
        binding.listReplies.isVisible = hasItems
        // The link shows only when there are more than 5 replies and not all of them are loaded.
        // For example, 8 replies with 5 loaded shows it, 8 with 8 loaded hides it, and 4 with 2
        // loaded hides it.
        val hasMoreReplies = entity.replies > 5 && entity.replies != entity.repliesItems.size
        binding.moreReplies.isVisible = hasMoreReplies
        binding.moreRepliesDivider.isVisible = hasMoreReplies
    }

    private fun setLoadingSubComment(isLoading: Boolean) {
        if (isLoading) {
            animator.start()
        }
        else {
            // Cancelling leaves the views wherever the animation stopped, so they are snapped
            // back: spinner hidden above, button and field at rest.
            animator.cancel()
            binding.spinnerCommentInner.translationY = -translation
            binding.editCommentInner.translationY = 0f
            binding.btnPost.translationY = 0f
        }
    }

    private fun onLoadMore() {
        viewModel.loadMore()
    }

    private fun showZoomImage(imageUriString: String) {
        openedImageUri = imageUriString
        // The viewer holds a single image and loads it through the same ImageLoader. Dismissing it
        // clears openedImageUri so it is not restored later.
        StfalconImageViewer.Builder(requireContext(), listOf(imageUriString)) { view, url -> ImageLoader.getInstance().displayImage(url, view) }
            .withDismissListener { openedImageUri = null }
            .show()
    }

    private fun onLikeClick(row: SocialRow) {
        viewModel.toggleLike(row)
    }

    private fun onDeleteClick(row: SocialRow) {
        val dialog = GenericDialogFragment.newDialog(
            { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The flag is set before deleteItem so the resulting null item is read as a
                    // deletion.
                    isDeletePressed = true
                    viewModel.deleteItem(row)
                }
            },
            getString(R.string.dialog_mediastream_delete_title),
            getString(R.string.dialog_mediastream_delete_message),
            R.string.dialog_mediastream_delete_positive,
            R.string.dialog_mediastream_delete_negative
        )
        dialog.show(childFragmentManager, "DeleteMediaDialog")
    }

    private fun onDeleteReply(row: SocialRow, itemPos: Int) {
        val dialog = GenericDialogFragment.newDialog(
            { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Deleting a reply does not set isDeletePressed, so the screen stays open and
                    // shows the updated item.
                    viewModel.deleteReply(row)
                }
            },
            getString(R.string.dialog_mediastream_delete_title),
            getString(R.string.dialog_mediastream_delete_message),
            R.string.dialog_mediastream_delete_positive,
            R.string.dialog_mediastream_delete_negative
        )
        dialog.show(childFragmentManager, "DeleteMediaDialog")
    }

    private fun onPostReply(row: SocialRow, text: String) {
        // The reply is posted against the id of the displayed post.
        viewModel.postReply(text, row.id)
    }

    private fun styleColors() {}

    companion object {
        private const val TAG = "SocialDetailFragment"
        /**
         * Bundle key for openedImageUri.
         */
        private const val OPENED_IMAGE = "opened_image"
    }
}
