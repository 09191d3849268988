/*
 * Composes a social post made of text and an optional image, and keeps the draft in
 * SocialPostViewModel as composeText and composeUri. The draft is restored from the saved-state
 * bundle in onCreate and written back in onSaveInstanceState, and a text watcher copies every edit
 * into the view model. onViewCreated styles the view, fills it from the draft, shows the current
 * user and then starts observing the view model. sendItem starts a post and may first ask for
 * confirmation. A successful post publishes a "posted" fragment result and pops the back stack,
 * while errors show a dialog or go to the host activity.
 */
package com.fendevo.android.core.ui.fragment.social.post

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.fendevo.android.core.app.ErrorCodes
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.android.cdac.utils.KeyboardUtils
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.fragment.dialogs.GenericDialogFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentCommentCreateBinding
import com.fendevo.android.core.ui.dialogs.ImageChooserDialogFragment
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.viewBinding
import com.nostra13.universalimageloader.core.ImageLoader
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SocialPostFragment : ContentFragment() {

    /**
     * Last value applied to lceContainer, so repeated isLoading emissions with the same value
     * cause no extra visibility changes.
     */
    private var showLoading: Boolean = false

    private val binding by viewBinding(FragmentCommentCreateBinding::bind)
    /**
     * The two view model parameters are the item id and a menu id; the menu id is the menu row's
     * id when one is found, otherwise the plain menu id argument.
     */
    private val viewModel: SocialPostViewModel by viewModel {
        val menu = arguments.getMenuSerializable().getMenuRow()
        parametersOf(arguments.getItemId(), menu?.id ?: arguments.getMenuId())
    }

    /**
     * Lazy because resources need an attached context, which a field initializer would not have.
     */
    private val maxCountLetters: Int by lazy {
        resources.getInteger(R.integer.Integer_Social_Post_MaxChars)
    }

    private val countWatcher by lazy {
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                viewModel.composeText = s?.toString() ?: ""
                // With a limit of 500, a 501-character text disables the button. checkPostEnabled
                // only changes alpha, so enabled state and alpha are tracked separately.
                binding.btnPost.isEnabled = (s?.length ?: 0) <= maxCountLetters
                checkPostEnabled()
            }

        }
    }

    private fun setShowLoading(value: Boolean) {
        // Skips the work when the state is unchanged, e.g. isLoading emitting false twice.
        if (showLoading == value) return
        val vis = if (value) View.VISIBLE else View.GONE
        binding.lceContainer.visibility = vis
        showLoading = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is non-null only when the fragment is recreated. Restoring here, before the
        // view exists, lets setupView's setText show the restored draft.
        savedInstanceState?.let {
            viewModel.composeText = it.getString(SAVED_STATE_DESCRIPTION).orEmpty()
            viewModel.setImageUri(it.getParcelable(SAVED_STATE_PHOTO_URI))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_comment_create, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        styleColors()
        setupView()
        setupUser()
        bindViewModel()
        // The edit text's tag, or an empty string when it has none, is passed as the style key.
        LibraryApp.getStyler().styleEdittext(binding.commentText, binding.commentText.tag?.toString().orEmpty())
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.showKeyboard(binding.commentText)
    }

    override fun onPause() {
        // Copies the text into the view model again so the draft is current before
        // onSaveInstanceState reads composeText.
        viewModel.composeText = binding.commentText.text.toString()
        KeyboardUtils.hideKeyboard(binding.commentText)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(SAVED_STATE_DESCRIPTION, viewModel.composeText)
        // A null image URI is stored as null, and onCreate then passes null back to setImageUri.
        outState.putParcelable(SAVED_STATE_PHOTO_URI, viewModel.composeUri.value)
    }

    override fun onBackItemSelected(): Boolean {
        // Returning true consumes the back action while the discard dialog decides whether to
        // leave; an empty draft falls through to the default behaviour.
        return if (viewModel.hasContent) {
            showDiscardDialog()
            true
        } else {
            super.onBackItemSelected()
        }
    }

    override fun onBackPressed(): Boolean {
        return if (viewModel.hasContent) {
            showDiscardDialog()
            true
        } else {
            super.onBackPressed()
        }
    }

    private fun styleColors() {
        val colorPrimary = LibraryApp.getStyler().getStyledColor("Color.Social.Primary")
        // When the style defines no such colour, the layout's own tint stays.
        colorPrimary?.let {
            binding.btnPost.backgroundTintList = ColorStateList.valueOf(it)
        }
    }

    private fun setupUser() {
        viewModel.currentUser?.let {
            // A non-empty alias is shown in place of the username.
            binding.username.text = if (it.alias.isNotEmpty()) {
                it.alias
            } else {
                it.username
            }
            if (it.profilePictureHash.isNotEmpty()) {
                ImageLoader.getInstance().displayImage(it.profilePictureHash, binding.userPicture)
            } else {
                // Cancels any pending load for this view so a late image cannot replace the
                // placeholder.
                ImageLoader.getInstance().cancelDisplayTask(binding.userPicture)
                binding.userPicture.setImageResource(R.drawable.ic_profile_placeholder)
            }
        }
    }

    private fun setupView() {
        // The draft is set before the watcher is attached, so this setText does not run
        // onTextChanged or write composeText back.
        binding.commentText.setText(viewModel.composeText)
        binding.commentText.addTextChangedListener(countWatcher)
        binding.btnAddImage.setOnClickListener { showFileChooserDialog() }
        binding.commentImage.setOnClickListener { showFileChooserDialog() }
        // false means an image-only post first gets the no-body confirmation.
        binding.btnPost.setOnClickListener { sendItem(false) }
    }

    private fun bindViewModel() {
        viewModel.isLoading.observe(viewLifecycleOwner) { setShowLoading(it) }
        viewModel.composeUri.observe(viewLifecycleOwner) {
            updateImagePreview(it)
            checkPostEnabled()
        }
        viewModel.postedItem.observe(viewLifecycleOwner) {
            // Lets the screen underneath learn that a post was made before this one is popped.
            setFragmentResult("posted", bundleOf("isPosted" to true))
            closeScreen()
        }
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            DLog.e(TAG, javaClass.simpleName + ".onError()", it)
            // Only a failed media post gets a local dialog that keeps the draft on screen; every
            // other error goes to hostActivity.onError.
            if (it.code == ErrorCodes.APP_MEDIA_STREAM_POST_FAILED) {
                val dialog = GenericDialogFragment.newDialog(
                        getString(R.string.mediastream_compose_error_title),
                        getString(R.string.mediastream_compose_error_message),
                        R.string.mediastream_compose_error_ok)
                dialog.show(childFragmentManager, "MediaComposeError")
                return@observe
            }
            hostActivity.onError(it)
        }
    }

    fun checkPostEnabled() {
        // Shows the button as dimmed at 0.5 when there is neither text nor image, judged by
        // hasContent.
        binding.btnPost.alpha = if (viewModel.hasContent) 1.0f else 0.5f
    }

    override fun getTitle(): String = getString(R.string.text_social_title)

    private fun showFileChooserDialog() {
        ImageChooserDialogFragment(null, false) {
            // A null result, such as a cancelled chooser, leaves the current image in place.
            if (it != null) {
                viewModel.setImageUri(it)
            }
        }.show(childFragmentManager, "FileChooserDialogFragment")
    }

    private fun showDiscardDialog() {
        GenericDialogFragment.newDialog(
            { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    closeScreen()
                }
            },
            getString(R.string.dialog_mediastream_compose_discard_title),
            getString(R.string.dialog_mediastream_compose_discard_message),
            R.string.dialog_mediastream_compose_discard_positive,
            R.string.dialog_mediastream_compose_discard_negative
        ).show(childFragmentManager, TAG)
    }

    private fun showNoBodyDialog() {
        GenericDialogFragment.newDialog(
            { _, which ->
                // The negative button sends the post without text
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    sendItem(true)
                }
            },
            getString(R.string.dialog_mediastream_compose_no_body_title),
            getString(R.string.dialog_mediastream_compose_no_body_message),
            R.string.dialog_mediastream_compose_no_body_positive,
            R.string.dialog_mediastream_compose_no_body_negative
        ).show(childFragmentManager, TAG)
    }

    private fun updateImagePreview(imageUri: Uri?) {
        // Once an image is chosen, the preview replaces the add button, and tapping the preview
        // reopens the chooser.
        binding.commentImage.isVisible = imageUri != null
        binding.btnAddImage.isGone = imageUri != null
        if (imageUri != null) {
            ImageLoader.getInstance().displayImage(imageUri.toString(), binding.commentImage)
        } else {
            binding.commentImage.setImageBitmap(null)
        }
    }

    private fun closeScreen() {
        parentFragmentManager.popBackStack()
    }

    private fun sendItem(isForceSend: Boolean) {
        // With neither text nor image, the click does nothing.
        if (!viewModel.hasContent) {
            return
        }
        // Example: an image with empty text and isForceSend false shows the no-body dialog. Its
        // negative button calls sendItem(true), which skips this check and posts.
        if (!isForceSend && viewModel.composeText.isEmpty()) {
            showNoBodyDialog()
            return
        }

        // The event is tracked only once a post is actually requested, after both checks pass.
        AnalyticsController.getInstance().trackEvent("Social", "send-message", null, null)
        viewModel.postItem()
    }

    override fun isToolbarHideEnabled() = false

    companion object {
        /**
         * Used as the log tag and as the fragment tag for both the discard and the no-body
         * dialogs.
         */
        private const val TAG = "SocialPostFragment"

        /**
         * Bundle keys shared by onSaveInstanceState and onCreate; changing one breaks restoring
         * drafts saved under the old key.
         */
        private const val SAVED_STATE_DESCRIPTION = "SAVED_STATE_DESCRIPTION"
        private const val SAVED_STATE_PHOTO_URI = "SAVED_STATE_PHOTO_URI"
    }

}
