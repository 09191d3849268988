/*
 * Enrols the current user for biometric login. On creation it shows a biometric prompt with an
 * encrypt-mode crypto object. On success the biometrics module encrypts the user, who is then
 * saved and reported to the parent AuthListener. Prompt errors show a snackbar unless the user
 * cancelled, and every prompt error dismisses the dialog. Encryption and init failures reset the
 * user's auth module and show a non-cancelable error dialog, whose OK dismisses this one; other
 * codes go to the listener.
 */
package com.fendevo.android.core.auth.biometrics

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.android.cdac.utils.FragmentUtils
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.dialogs.GenericDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.fendevo.android.core.R
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthListener
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.databinding.DialogBiometricsBinding
import com.fendevo.android.core.dataproviders.Callback
import com.fendevo.android.core.utils.viewBinding
import javax.crypto.Cipher

class BiometricsSetupDialog : DialogFragment() {

    private val binding by viewBinding(DialogBiometricsBinding::bind)
    private val biometricsModule: BiometricsAuthModule
    /**
     * Captured once at construction; the later !! uses throw if no user was logged in then.
     */
    private val user = LibraryApp.getCurrent().currentUser
    private val listener: AuthListener by lazy {
        // Lazy, so the parent lookup waits until the dialog is attached and first needs the
        // listener.
        FragmentUtils.getParent(this, AuthListener::class.java, true)
    }
    private val handler = Handler()

    private val authCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            DLog.i("BiometricsAuthModule", "BiometricsSetupDialog.onAuthenticationError() $errorCode, $errString")
            when (errorCode) {
                BiometricPrompt.ERROR_CANCELED,
                BiometricPrompt.ERROR_NEGATIVE_BUTTON,
                BiometricPrompt.ERROR_USER_CANCELED -> { }
                else -> activity?.window?.decorView?.let {
                    Snackbar.make(it, errString, Snackbar.LENGTH_SHORT).show()
                }
            }
            // The dialog closes on every prompt error, including a plain cancel.
            dismiss()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            binding.spinner.isVisible = true
            // The crypto object returned here is the one created for encryption in
            // showBiometricsDialog.
            biometricsModule.encryptUserAsync(user!!, result.cryptoObject, encryptCallback)
        }
    }

    private val encryptCallback = object : Callback<Void> {
        override fun onSuccess(data: Void?) {
            // The encrypted user is saved before the listener hears of the success, and only then
            // does the dialog close.
            user!!.save()
            listener.onAuthSuccess(user)
            dismiss()
        }

        override fun onError(exception: IncrowdException) {
            handleError(exception)
        }
    }

    init {
        val factory = LibraryApp.getCurrent().authFactory
        // Found by the same key and cast as in the login fragment, during construction.
        biometricsModule = factory.getModule("biometrics_auth_module") as BiometricsAuthModule
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A theme of 0 keeps the default theme and removes only the frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0)
        // The prompt starts in onCreate, before the view is inflated.
        showBiometricsDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_biometrics, container, false)
    }

    private fun showBiometricsDialog() {
        val promptInfo =
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.auth_bio_setup_title))
                .setDeviceCredentialAllowed(false)
                .setNegativeButtonText(getString(R.string.cancel))
                .setConfirmationRequired(false)
                .build()


        val biometricPrompt = BiometricPrompt(
                this,
                { command -> handler.post(command) },
                authCallback
        )

        try {
            // Setup encrypts; a null result falls back to a prompt without a crypto object.
            val crypto = biometricsModule.createCryptoObject(user!!, Cipher.ENCRYPT_MODE)
            if (crypto != null) {
                biometricPrompt.authenticate(promptInfo, crypto)
            } else {
                biometricPrompt.authenticate(promptInfo)
            }
        } catch (ex: IncrowdException) {
            handleError(ex)
        }
    }

    protected fun handleError(exception: IncrowdException) {
        // Only APP_USER_ENCRYPTION_EXCEPTION and APP_USER_BIO_INIT_EXCEPTION reset the user; every
        // other code is passed on unchanged.
        when (exception.code) {
            ErrorCodes.APP_USER_ENCRYPTION_EXCEPTION,
            ErrorCodes.APP_USER_BIO_INIT_EXCEPTION -> {
                // Reset the module for the user and tell them that the setup failed.
                user!!.resetAuthModule()
                // Persists the reset, so the half-finished setup is not kept.
                user.save()
                // The positive button's action dismisses this dialog, so it stays up behind the
                // error until the user presses OK.
                val dialog = GenericDialogFragment
                    .newDialog(
                        { _, _ -> dismiss() },
                        null,
                        getString(R.string.auth_bio_setup_error),
                        R.string.ok
                    )
                // Back and outside taps are ignored, so the user must press OK.
                dialog.isCancelable = false
                dialog.show(parentFragmentManager, "Biometrics-failed")
            }
            else -> {
                // Other errors go straight to the listener, and the dialog closes without a
                // message of its own.
                listener.onError(exception)
                dismiss()
            }
        }
    }

}
