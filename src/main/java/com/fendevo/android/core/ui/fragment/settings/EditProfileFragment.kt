/*
 * Lets a user edit their alias, avatar and extra profile rows, collecting every edit in the view
 * model's pendingChanges until a save. onViewCreated fills the views, attaches listeners, styles
 * the layout and then observes the view model's row list, completion and error streams. A save,
 * started from the menu or the discard dialog, shows a non-cancelable progress dialog and calls
 * saveChanges; completion or an error dismisses it. saveProgressDialog is the shared "save in
 * progress" flag: while it is non-null, closeFragment and both back paths refuse to close the
 * screen.
 */
package com.fendevo.android.core.ui.fragment.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.welvodex.android.cdac.utils.KeyboardUtils
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.fragment.dialogs.GenericDialogFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentEditProfileDetailsBinding
import com.fendevo.android.core.ui.dialogs.ImageChooserDialogFragment
import com.fendevo.android.core.ui.dialogs.ProgressDialogFragment
import com.fendevo.android.core.utils.viewBinding
import com.nostra13.universalimageloader.core.ImageLoader

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * A screen that handles a user editing their profile.
 */

class EditProfileFragment : ContentFragment() {

    /**
     * Keeps showUserData from adding the alias watchers twice to one view; cleared in
     * onDestroyView so a recreated view gets fresh watchers.
     */
    private var aliasWatcher: ExtrasTextWatcher? = null
    /**
     * NONE skips synchronization, which holds as long as it is first read from main-thread
     * lifecycle callbacks.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<EditProfileViewModel>()
    }
    private val binding by viewBinding(FragmentEditProfileDetailsBinding::bind)
    /**
     * Built on the same pendingChanges object the alias watcher is given, so row edits and alias
     * edits form one change set.
     */
    private val adapter: ExtrasEditAdapter by lazy {
        ExtrasEditAdapter(viewModel.pendingChanges)
    }

    /**
     * Non-null only from the start of a save until it ends or fails.
     */
    private var saveProgressDialog: ProgressDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the save menu item is never created.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_edit_profile, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_save).apply {
            // A null user or a null isLocked hides Save, as does a locked user.
            isVisible = viewModel.currentUser?.isLocked?.let { !it } ?: false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                launchSavingChanges()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getTitle(): String = getString(R.string.edit_profile_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_edit_profile_details, container, false)

    override fun onDestroyView() {
        aliasWatcher = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Cancelling the avatar load keeps a pending image from being set on the view after the
        // screen pauses.
        KeyboardUtils.hideKeyboard(view)
        ImageLoader.getInstance().cancelDisplayTask(binding.avatar)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView attaches the adapter before bindViewModel starts submitting rows to it.
        setupView()
        styleView()
        bindViewModel()
    }

    private fun setupView() {
        binding.extrasEditList.adapter = adapter
        binding.avatar.setOnClickListener {
            showChangeAvatarDialog(it)
        }
        showUserData()
    }

    override fun isToolbarHideEnabled(): Boolean = true

    private fun styleView() {
        val styler = LibraryApp.getStyler()
        styler.styleContainerViews(binding.root)
    }

    private fun bindViewModel() {
        viewModel.extraRowList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.isEditingDone.observe(viewLifecycleOwner) { isDone ->
            if (isDone == true) {
                // The dialog must be cleared first, because closeFragment returns early while
                // saveProgressDialog is non-null.
                closeSaveChangesDialog()
                closeFragment()
            }
        }

        viewModel.getIncrowdError().observe(viewLifecycleOwner) {
            // Dismissing the progress dialog after an error lets the user retry or leave the
            // screen.
            hostActivity.onError(it)
            closeSaveChangesDialog()
            viewModel.handledError()
        }
    }

    private fun showUserData() {
        // Without a current user, the fields stay as inflated.
        val user = viewModel.currentUser ?: return
        setAvatar(user.profilePictureHash)
        // The text is set before the watchers are added, so loading the stored alias is not
        // recorded as an edit.
        binding.aliasInput.editText?.setText(user.alias)

        if (user.canEditAlias && !user.isLocked) {
            // Guards against adding duplicate watchers to the same view.
            if (aliasWatcher == null) {
                aliasWatcher = ExtrasTextWatcher("alias", user.alias, viewModel.pendingChanges).apply {
                    binding.aliasInput.editText?.addTextChangedListener(this)
                    // With 255 as the limit, the counter appears at 204 characters and input stops
                    // at 255.
                    binding.aliasInput.editText?.addTextChangedListener(
                        CharacterCountWatcher(binding.aliasInput, 255))
                }
            }
            binding.aliasInput.isEnabled = true
        } else {
            // Users who cannot edit the alias, or who are locked, still see it but cannot change
            // it.
            binding.aliasInput.isEnabled = false
        }
    }

    private fun setAvatar(uriString: String?) {
        // A null URI reaches the view model as an empty string, and both null and empty show the
        // placeholder.
        viewModel.setAvatarUri(uriString.orEmpty())
        if (uriString.isNullOrEmpty()) {
            binding.avatar.setImageResource(R.drawable.photo_placeholder)
        } else {
            ImageLoader.getInstance().displayImage(uriString, binding.avatar)
        }
    }

    private fun showDiscardChangesDialog() {
        val onDialogClickListener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                // Saving here runs the same path as the menu. Discarding closes at once because no
                // progress dialog exists yet.
                DialogInterface.BUTTON_POSITIVE -> launchSavingChanges()
                DialogInterface.BUTTON_NEGATIVE -> closeFragment()
            }
        }

        // discard dialog
        GenericDialogFragment.newDialog(
            onDialogClickListener,
            null,
            getString(R.string.edit_profile_discard_dialog),
            R.string.edit_profile_save,
            R.string.edit_profile_discard)
            .show(childFragmentManager, "discardChangesDialog")
    }

    private fun showChangeAvatarDialog(view: View) {
        val user = viewModel.currentUser ?: return
        // The click listener is always attached, so permission is checked here on each tap.
        if (!user.canEditProfilePicture || user.isLocked) return

        ImageChooserDialogFragment(
            title = getString(R.string.edit_profile_dialog_avatar_title),
            allowRemove = true,
            callback = {
                setAvatar(it?.toString())
            }).show(childFragmentManager, "ChangeAvatarFragment")
    }

    private fun launchSavingChanges() {
        // With nothing to save the screen just closes; closeFragment pops because no dialog
        // exists yet.
        if (!viewModel.hasPendingChanges) {
            closeFragment()
            return
        }

        // Dismisses any earlier progress dialog before its reference is replaced.
        closeSaveChangesDialog()
        // If newInstance returns null, no dialog is shown and closing is not blocked during the
        // save.
        saveProgressDialog = ProgressDialogFragment.newInstance(R.string.edit_profile_saving)?.apply {
            // Keeps the user from dismissing the dialog while the save runs.
            isCancelable = false
        }
        saveProgressDialog?.show(childFragmentManager, "SavingProgressDialog")
        viewModel.saveChanges()
    }

    private fun closeSaveChangesDialog() {
        saveProgressDialog?.dismiss()
        saveProgressDialog = null
    }

    /**
     * Closes the screen unless a save is in progress.
     */
    private fun closeFragment() {
        // While saving, closing is left to the isEditingDone observer.
        if (saveProgressDialog != null) return
        parentFragmentManager.popBackStack()
    }

    override fun onBackItemSelected(): Boolean = !checkClosing()

    override fun onBackPressed(): Boolean = !checkClosing()

    /**
     * Returns true only when no save is running and nothing is pending. With pending changes it
     * shows the discard dialog and returns false; during a save it returns false.
     */
    private fun checkClosing(): Boolean {
        return if (saveProgressDialog == null) {
            if (viewModel.hasPendingChanges) {
                showDiscardChangesDialog()
                false
            } else true
        } else false
    }

    companion object {
        private const val TAG = "Settings"
    }
}
