/*
 * Presents the settings screen: version labels, the user's name and avatar, the active auth
 * module, and rows that open other screens or log out. onViewCreated fills static text and wires
 * click handlers, and onResume refreshes user data and syncs the notification toggle from the
 * stored user. Toggle taps are debounced through timerUpdate, which onPause flushes so a late
 * change is still saved. The fullscreen avatar's visibility is the state that back handling
 * checks. As an AuthListener it opens the auth picker on success and, after too many failed
 * attempts, resets the auth module and forces logout.
 */
package com.fendevo.android.core.ui.fragment.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.fragment.dialogs.GenericDialogFragment
import com.welvodex.incrowd.android.framework.utils.MultiClickListener
import com.fendevo.android.core.R
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthFactory
import com.fendevo.android.core.auth.AuthListener
import com.fendevo.android.core.auth.AuthModule
import com.fendevo.android.core.auth.AuthPickerFragment
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.databinding.FragmentSettingsBinding
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.domain.user.UserRepository
import com.fendevo.android.core.utils.viewBinding
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

import java.util.Timer
import java.util.TimerTask

import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

class SettingsDefaultFragment : ContentFragment(), AuthListener {

    companion object {
        private const val TAG = "Settings"
        private const val HTML_DISCLAIMER_FILE_NAME = "disclaimer_android.html"
        /**
         * Passed with INTERVAL to the MultiClickListener on the version label that opens the
         * version dialog.
         */
        private const val NO_OF_CLICKS = 4
        private const val INTERVAL: Long = 1500
    }

    /**
     * Non-null while a toggle change is waiting to be saved; the timer task and onPause both reset
     * it to null after saving.
     */
    private var timerUpdate: Timer? = null

    /**
     * Bound to the view inflated in onCreateView, so it is only usable between onViewCreated and
     * the view's destruction.
     */
    private val binding: FragmentSettingsBinding by viewBinding(FragmentSettingsBinding::bind)
    private val userRepository: UserRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setOnClickListeners()
    }

    private fun setupView() {
        // With APP_VERSION_NAME "2.1" and LIBRARY_VERSION_NAME "5.0" the label reads "2.1 -
        // (5.0)".
        val versionNumbers = "${LibraryApp.getGlobals().APP_VERSION_NAME} - (${LibraryGlobals.LIBRARY_VERSION_NAME})"
        binding.fragmentSettingsVersionNumbers.text = versionNumbers
        // A disabled toggle gets no click callbacks, so no notification timer starts when the
        // controller is unavailable.
        binding.notificationToggle.isEnabled = LibraryApp.getCurrent().notificationController.available
    }

    private fun setOnClickListeners() {
        //notifications
        binding.notificationToggle.setOnClickListener(::launchUpdateNotificationTimer)

        //avatar fullscreen
        binding.avatar.setOnClickListener(::showAvatarFullscreen)
        binding.avatarFullscreen.setOnClickListener { v -> closeFullscreenAvatar(v) }

        //fragment links
        binding.userRow.setOnClickListener(::showEditProfile)
        binding.authRow.setOnClickListener(::showAuthChallengeDialog)


        binding.disclaimer.setOnClickListener(::showDisclaimer)
        binding.licenses.setOnClickListener(::showLicenses)

        //logout
        binding.logout.setOnClickListener(::logout)

        //app version
        binding.fragmentSettingsVersionNumbers.setOnClickListener(object : MultiClickListener(NO_OF_CLICKS, INTERVAL) {
            override fun onMultiClick(v: View) {
                createVersionDialog()
            }
        })
    }


    /**
     * Each tap cancels the previous timer and schedules a new one, so the save runs 1000 ms after
     * the last tap, on the Timer's own thread.
     */
    private fun launchUpdateNotificationTimer(@Suppress("UNUSED_PARAMETER") v: View? = null) {
        timerUpdate?.cancel()
        timerUpdate = Timer().apply {
            schedule(object : TimerTask() {
                @Override
                override fun run() {
                    updateNotificationSettings()
                    // Clearing the field marks nothing as pending, so onPause does not save a
                    // second time.
                    timerUpdate = null
                }
            }, 1000)
        }
    }

    /**
     * Saves only on a real difference: toggling on, off, then on within a second leaves the
     * checked state equal to the stored value, so nothing is saved, tracked or sent.
     */
    private fun updateNotificationSettings() {
        val enabled = binding.notificationToggle.isChecked
        val user = authModuleUser
        if (user.notificationsEnabled != enabled) {
            user.notificationsEnabled = enabled
            user.save()

            AnalyticsController.getInstance().trackEvent("Push", "changed receive-push setting", null, if (enabled) "on" else "off");
            // Looked up through Koin at call time rather than injected as a field, unlike
            // userRepository.
            val sessionRepository: SessionRepository = KoinJavaComponent.get(SessionRepository::class.java)
            sessionRepository.sendNotificationSettings()
        }
    }

    override fun onResume() {
        super.onResume()
        //Analytics
        AnalyticsController.getInstance().trackScreen(TAG)

        updateUI()
        // Runs after onPause has flushed any pending change, so the stored value already reflects
        // the user's last tap.
        binding.notificationToggle.isChecked = authModuleUser.notificationsEnabled
    }

    override fun onPause() {
        // Cancelling first stops the timer task from also running; the save then runs here, so a
        // tap made in the last second before pausing is not lost.
        if (timerUpdate != null) {
            timerUpdate?.cancel()
            timerUpdate = null
            updateNotificationSettings()
        }

        ImageLoader.getInstance().cancelDisplayTask(binding.avatar)
        super.onPause()
    }

    override fun onBackPressed(): Boolean {
        // The || short-circuits: when the fullscreen avatar was open, this press only closes it,
        // and the default back handling runs only when it was already gone.
        return closeFullscreenAvatar(null) || super.onBackPressed()
    }

    override fun onBackItemSelected(): Boolean {
        return closeFullscreenAvatar(null) || super.onBackItemSelected()
    }

    override fun getTitle(): String {
        return getString(R.string.settings_title)
    }

    private fun updateUI() {
        // Without a user, the fields keep their current contents.
        val user = userRepository.getUser()
        if (user == null) {
            return
        }

        val aliasLength = user.alias.length
        // With an empty alias the username moves into the alias slot and the second line is
        // blanked, so the name appears once.
        if (aliasLength == 0) {
            binding.alias.text = user.username
            binding.username.text = ""
        } else {
            binding.alias.text = user.alias
            binding.username.text = user.username
        }

        val imageHash = user.profilePictureHash
        // The hash is handed to ImageLoader as the image URI; an empty hash shows the placeholder
        // instead.
        if (imageHash.isNotEmpty()) {
            ImageLoader.getInstance().displayImage(imageHash, binding.avatar)
        } else {
            binding.avatar.setImageResource(R.drawable.photo_placeholder)
        }

        // When auth modules are enabled, the row shows the name of the module matching the user's
        // key, or auth_none when no module matches.
        if (LibraryApp.getGlobals().AUTH_MODULES_ENABLED) {
            val module = getAuthModule(this.authModuleUser.authModuleKey)
            if (module != null) {
                binding.fragmentSettingsAuthName.setText(module.name)
            } else {
                binding.fragmentSettingsAuthName.setText(R.string.auth_none)
            }
        } else {
            binding.authRow.visibility = View.GONE
        }
    }

    /**
     * Shows the fullscreen version of the user's avatar.
     */
    private fun showAvatarFullscreen(@Suppress("UNUSED_PARAMETER") v: View? = null) {
        // Nothing opens when the user has no profile picture.
        val user = userRepository.getUser()
        if (user == null) {
            return
        }
        if (user.profilePictureHash.isNotEmpty()) {
            // The image is shown unscaled, black while loading, and rotated according to its EXIF
            // data.
            val options = DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE).showImageOnLoading(R.color.Color_Black).considerExifParams(true).build()
            ImageLoader.getInstance().displayImage(user.profilePictureHash, binding.avatarFullscreen, options, object : SimpleImageLoadingListener() {
                override fun onLoadingStarted(imageUri: String, view: View) {
                    val actionBar = activity?.actionBar
                    if (actionBar != null) {
                        //Hide action bar for a full screen look
                        actionBar.hide()
                    }
                    // Visibility is set when loading starts rather than when it completes, so the
                    // black loading state is already shown fullscreen and back presses can close
                    // it.
                    binding.avatarFullscreen.visibility = View.VISIBLE
                }

                override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
                    DLog.e(TAG, javaClass.simpleName + ".onLoadingFailed()", failReason.getCause())
                    // Closing on failure also shows the action bar that onLoadingStarted hid.
                    closeFullscreenAvatar(null)
                }
            })
        }
    }

    /**
     * Clears and hides the fullscreen version of the user's avatar.
     *
     * @return whether the fullscreen avatar image was being displayed. Will close the fullscreen image if it was being displayed.
     */
    private fun closeFullscreenAvatar(@Suppress("UNUSED_PARAMETER") v: View?): Boolean {
        // Only GONE counts as closed; VISIBLE or INVISIBLE lead to the close path and a true
        // result.
        if (binding.avatarFullscreen.visibility == View.GONE) {
            return false
        }

        val actionBar = activity?.actionBar
        if (actionBar != null) {
            actionBar.show()
        }

        binding.avatarFullscreen.visibility = View.GONE
        // Stops any load still running for the fullscreen view.
        ImageLoader.getInstance().cancelDisplayTask(binding.avatarFullscreen)
        return true
    }

    private fun showEditProfile(@Suppress("UNUSED_PARAMETER") v: View? = null) {
        // The TYPE and LAYOUT extras name the screen for startFragment; the profile, license and
        // disclaimer rows differ only in the LAYOUT suffix.
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", "settings")
        intent.putExtra("incrowd.defines.LAYOUT", "_edit_profile")
        startFragment(intent)
    }

    private fun showLicenses(@Suppress("UNUSED_PARAMETER") v: View? = null) {
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", "settings")
        intent.putExtra("incrowd.defines.LAYOUT", "_license")
        startFragment(intent)
    }

    private fun showDisclaimer(@Suppress("UNUSED_PARAMETER") v: View? = null) {
        val title = getString(R.string.fragment_settings_button_disclaimer)
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", "settings")
        intent.putExtra("incrowd.defines.LAYOUT", "_html_presenter")
        // The disclaimer screen also needs the HTML file name and the title to display.
        intent.putExtra("incrowd.defines.html_file_name", HTML_DISCLAIMER_FILE_NAME)
        intent.putExtra("incrowd.defines.html_presenter_title", title)
        startFragment(intent)
    }

    private fun logout(@Suppress("UNUSED_PARAMETER") v: View? = null) {
        LibraryApp.getCurrent().logout()
    }

    /**
     * Shows a dialog with the app flavour and version information.
     */
    private fun createVersionDialog() {
        val title = getString(R.string.app_info_title)
        // The message format receives flavour, short version name and long version name in that
        // order.
        val message = getString(R.string.app_info_message_flavour_title, LibraryApp.getGlobals().APP_FLAVOR, LibraryApp.getGlobals().APP_VERSION_NAME, LibraryApp.getGlobals().APP_VERSION_NAME_LONG)
        val fragment = GenericDialogFragment.newDialog(title, message, R.string.app_info_ok_button)
        fragment.show(childFragmentManager, TAG)
    }

    private val authModuleUser: User get() {
        val application = LibraryApp.getCurrent()
        // Requires a logged-in user: the !! throws NullPointerException if currentUser is null.
        // Note that updateUI reads the user from userRepository instead.
        return application.currentUser!!
    }

    private val authFactory: AuthFactory get() {
        val application = LibraryApp.getCurrent()
        // Throws NullPointerException if the application has no auth factory.
        return application.authFactory!!
    }

    private fun getAuthModule(key: String?): AuthModule? {
        return authFactory.getModule(key)
    }

    private fun showAuthChallengeDialog(@Suppress("UNUSED_PARAMETER") v: View? = null) {
        // Falls back to the factory's default module; if both are null, no dialog is shown.
        var module = getAuthModule(this.authModuleUser.authModuleKey)
        if (module == null) {
            module = authFactory.defaultModule
        }

        val fragment = module?.createAuthDialog()
        fragment?.show(childFragmentManager, null)
    }

    override fun onAuthSuccess(user: User) {
        // A successful challenge opens the auth picker.
        startFragment(AuthPickerFragment())
    }

    override fun onError(exception: IncrowdException) {
        // 25: maximum number of auth attempts reached
        if (ErrorCodes.APP_USER_TOO_MUCH_ATTEMPTS == exception.getCode()) {
            val user = authModuleUser
            // Read before resetAuthModule, so the offer flag records whether a module existed
            // before the reset.
            val hasAuthModule = user.hasAuthModule()
            user.resetAuthModule()
            user.setOfferAuthModules(hasAuthModule)
            user.save()

            val fragment = GenericDialogFragment.newDialog(DialogInterface.OnClickListener { dialog, which -> logout(null) }, null, getString(R.string.auth_error_max_attempts), R.string.ok)
            // Not cancelable, so the only way to dismiss it is the button, which logs out.
            fragment.isCancelable = false
            fragment.show(childFragmentManager, "BruteForceDialog")
        } else {
            // Every other error code is passed to the host activity.
            hostActivity.onError(exception)
        }
    }
}
