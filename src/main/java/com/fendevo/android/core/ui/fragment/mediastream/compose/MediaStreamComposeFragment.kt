/*
 * Composes a media stream post made of text and an optional photo taken from the camera or the
 * gallery, backed by MediaStreamComposeViewModel, which holds the draft and performs the post. The
 * fragment pushes text into the view model as the user types and again on pause. It observes the
 * view model's LiveData for loading state, the chosen image, a successful post and errors. While
 * the view model reports content, both back paths ask before discarding. A successful post sets a
 * "posted" fragment result and pops the screen, and the draft text and image URI survive
 * recreation through the instance state bundle.
 */
package com.fendevo.android.core.ui.fragment.mediastream.compose

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.fendevo.android.core.app.ErrorCodes
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.android.cdac.utils.KeyboardUtils
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.fragment.dialogs.GenericDialogFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentMediastreamComposeBinding
import com.fendevo.android.core.utils.ExternImageHelper
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.viewBinding
import com.nostra13.universalimageloader.core.ImageLoader
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MediaStreamComposeFragment : ContentFragment() {

    private val binding: FragmentMediastreamComposeBinding by viewBinding(FragmentMediastreamComposeBinding::bind)

    /**
     * The view model is built with the menu id read from the fragment arguments, passed in as a
     * Koin parameter.
     */
    private val viewModel: MediaStreamComposeViewModel by viewModel {
        parametersOf(arguments.getMenuId())
    }

    private val externImageHelper by lazy {
        ExternImageHelper(this)
    }

    /**
     * Lazy, so the integer resource is read only after the fragment is attached and then cached.
     */
    private val maxCountLetters by lazy {
        resources.getInteger(R.integer.Integer_Mediastream_Compose_MaxChars)
    }

    private val countWatcher by lazy {
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            /**
             * Each change copies the whole text into the view model and refreshes the counter from
             * the current length and the limit. If the limit were 10, a length of 10 keeps send
             * enabled and 11 disables it; a null sequence counts as 0.
             */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.composeText = s?.toString().orEmpty()
                binding.count.text = getString(
                    R.string.mediastream_compose_char_count,
                    s?.length,
                    maxCountLetters
                )
                binding.send.isEnabled = (s?.length ?: 0) <= maxCountLetters
            }
        }
    }

    /**
     * The setter returns early when the value is unchanged, and otherwise switches the overlay
     * between VISIBLE and GONE. It touches the binding, so it is only set from the observer tied
     * to viewLifecycleOwner.
     */
    private var showLoading = false
        set(value) {
            if (field == value) return
            binding.lceContainer.visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    override fun getTitle(): String = getString(R.string.menu_mediastream_compose)

    override fun isToolbarHideEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restoring here, in onCreate, fills the view model before setupView copies composeText
        // into the edit text.
        if (savedInstanceState != null) {
            // Restore instance state
            viewModel.composeText = savedInstanceState.getString(SAVED_STATE_DESCRIPTION).orEmpty()
            viewModel.setImageUri(savedInstanceState.getParcelable(SAVED_STATE_PHOTO_URI))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_mediastream_compose, container, false)

    /**
     * setupView runs before bindViewModel, so the edit text already holds the draft when the
     * observers start delivering.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        bindViewModel()

        // Applied only when the styler returns a secondary color: it tints the camera and gallery
        // icons and colors the send text.
        LibraryApp.getStyler().getStyledColor("Color.Secondary")?.let {
            val colorList = ColorStateList.valueOf(it)
            binding.camera.imageTintList = colorList
            binding.gallery.imageTintList = colorList
            binding.send.setTextColor(it)
        }
        LibraryApp.getStyler().styleEdittext(binding.message, binding.message.tag?.toString().orEmpty())
    }

    override fun onResume() {
        super.onResume()

        KeyboardUtils.showKeyboard(binding.message)
    }

    override fun onPause() {
        // Stores the latest text before pausing, so onSaveInstanceState and hasContent see the
        // current draft.
        viewModel.composeText = binding.message.text.toString()
        KeyboardUtils.hideKeyboard(binding.message)

        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save screen data
        outState.putString(SAVED_STATE_DESCRIPTION, viewModel.composeText)
        // Saves the image URI's current LiveData value, which is null when no image has been
        // chosen.
        outState.putParcelable(SAVED_STATE_PHOTO_URI, viewModel.composeUri.value)
    }

    /**
     * Returning true consumes the back event, leaving the discard dialog to decide whether the
     * screen closes. The same check guards onBackPressed.
     */
    override fun onBackItemSelected(): Boolean {
        if (viewModel.hasContent) {
            showDiscardDialog()
            return true
        }

        return super.onBackItemSelected()
    }

    override fun onBackPressed(): Boolean {
        if (viewModel.hasContent) {
            showDiscardDialog()
            return true
        }

        return super.onBackPressed()
    }

    private fun setupView() {
        // The restored text is set before the listener is attached, so this setText does not pass
        // through countWatcher.
        binding.message.setText(viewModel.composeText)
        binding.message.addTextChangedListener(countWatcher)
        binding.camera.setOnClickListener(this::loadImageFromCamera)
        binding.gallery.setOnClickListener(this::loadImageFromGallery)
        binding.send.setOnClickListener { sendItem(false) }
        // Swallow clicks so they don't reach the views behind the loading overlay
        binding.lceContainer.setOnClickListener {

        }
    }

    private fun bindViewModel() {
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            showLoading = isLoading
        }

        viewModel.composeUri.observe(viewLifecycleOwner) { uri ->
            updateImagePreview(uri)
        }

        // Any emission counts as success; its value is not inspected.
        viewModel.postedItem.observe(viewLifecycleOwner) {
            setFragmentResult("posted", bundleOf("isPosted" to true))
            closeScreen()
        }

        viewModel.incrowdError.observe(viewLifecycleOwner) { error ->
            DLog.e(TAG, "${javaClass.simpleName}.onError()", error)

            // A failed post gets a local dialog, while every other error is passed to the host
            // activity.
            if (error.code == ErrorCodes.APP_MEDIA_STREAM_POST_FAILED) {
                GenericDialogFragment.newDialog(
                    getString(R.string.mediastream_compose_error_title),
                    getString(R.string.mediastream_compose_error_message),
                    R.string.mediastream_compose_error_ok,
                ).show(childFragmentManager, "MediaComposeError")
            } else {
                hostActivity.onError(error)
            }
        }
    }

    /**
     * Only the positive button closes the screen; any other button keeps the draft.
     */
    private fun showDiscardDialog() {
        GenericDialogFragment.newDialog(
            { _: DialogInterface, which: Int ->
                if (DialogInterface.BUTTON_POSITIVE == which) closeScreen()
            },
            getString(R.string.dialog_mediastream_compose_discard_title),
            getString(R.string.dialog_mediastream_compose_discard_message),
            R.string.dialog_mediastream_compose_discard_positive,
            R.string.dialog_mediastream_compose_discard_negative
        ).show(childFragmentManager, TAG)
    }

    /**
     * Here the negative button confirms sending without text. It calls sendItem(true), which skips
     * the empty-text check.
     */
    private fun showNoBodyDialog() {
        GenericDialogFragment.newDialog(
            { _: DialogInterface, which: Int ->
                if (DialogInterface.BUTTON_NEGATIVE == which) sendItem(true)
            },
            getString(R.string.dialog_mediastream_compose_no_body_title),
            getString(R.string.dialog_mediastream_compose_no_body_message),
            R.string.dialog_mediastream_compose_no_body_positive,
            R.string.dialog_mediastream_compose_no_body_negative
        ).show(childFragmentManager, TAG)
    }

    /**
     * A null URI clears the bitmap as well as hiding the view, so no stale image remains.
     */
    private fun updateImagePreview(imageUri: Uri?) {
        if (imageUri != null) {
            binding.imagePreview.visibility = View.VISIBLE
            ImageLoader.getInstance().displayImage(imageUri.toString(), binding.imagePreview)
        } else {
            binding.imagePreview.setImageBitmap(null)
            binding.imagePreview.visibility = View.GONE
        }
    }

    private fun closeScreen() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Does nothing when there is no content. With a photo but empty text, the first tap shows the
     * no-body dialog, and its negative button re-enters with isForceSend set so the post goes
     * ahead. The analytics event is tracked before postItem is called.
     */
    private fun sendItem(isForceSend: Boolean) {
        if (!viewModel.hasContent) return
        if (!isForceSend && viewModel.composeText.isEmpty()) {
            showNoBodyDialog()
            return
        }

        // trigger analytics for sending a message ...
        AnalyticsController.getInstance().trackEvent("Mediastream", "send-message", null, null)

        viewModel.postItem()
    }

    /**
     * The unused View parameter lets these functions serve as click listener references in
     * setupView.
     */
    private fun loadImageFromCamera(view: View? = null) {
        externImageHelper.fromCamera()
    }

    private fun loadImageFromGallery(view: View? = null) {
        externImageHelper.fromGallery()
    }

    /**
     * A null URI from the helper leaves the current image unchanged; otherwise the new URI
     * replaces it in the view model, and the composeUri observer updates the preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val uri = externImageHelper.onActivityResult(requestCode, resultCode, data)
        if (uri != null) {
            viewModel.setImageUri(uri)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The permission results are also forwarded to the helper that started the camera and
        // gallery requests.
        externImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        private const val TAG = "MediaStreamComposeFragment"

        /**
         * Bundle keys shared by onSaveInstanceState and onCreate for the draft text and the image
         * URI.
         */
        private const val SAVED_STATE_DESCRIPTION = "SAVED_STATE_DESCRIPTION"
        private const val SAVED_STATE_PHOTO_URI = "SAVED_STATE_PHOTO_URI"
    }

}
