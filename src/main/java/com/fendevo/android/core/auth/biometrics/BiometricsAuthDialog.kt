/*
 * Shows a biometric prompt as soon as the fragment is created. On success it decrypts the current
 * user's stored data through BiometricsAuthModule, then reports back to the parent AuthListener.
 * The prompt is built from a decrypt-mode CryptoObject when the module can create one, and the
 * unlocked cipher from the result is passed to decryptUserAsync, where decryptCallback completes
 * the flow. Errors from cipher setup, the prompt or decryption all go through handleError. It
 * either forwards them to the listener or resets the user's biometrics module and tells the user.
 */
package com.fendevo.android.core.auth.biometrics

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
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
import java.util.concurrent.Executor
import javax.crypto.Cipher

class BiometricsAuthDialog : DialogFragment() {
    private val binding by viewBinding(DialogBiometricsBinding::bind)

    /**
     * Resolved on first use, which only happens when a result or an error is reported, not while
     * the fragment is being created.
     */
    private val listener: AuthListener by lazy { FragmentUtils.getParent(this, AuthListener::class.java, true) }
    /**
     * user and biometricsModule are read once, when the fragment is constructed, so every later
     * step works on that same user even if the app's current user changes meanwhile.
     */
    private val user = LibraryApp.getCurrent().currentUser
    private val biometricsModule: BiometricsAuthModule =
        LibraryApp.getCurrent().authFactory.getModule("biometrics_auth_module") as BiometricsAuthModule
    /**
     * Main-looper handler, so prompt callbacks, which touch views and call dismiss, run on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_FRAME, 0)

        // Started from onCreate rather than onViewCreated, because the prompt has its own UI; only
        // the spinner in this fragment's layout is used later.
        showBiometricsDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_biometrics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LibraryApp.getStyler().styleContainerViews(view)
    }

    private fun showBiometricsDialog() {
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.auth_bio_auth_title))
            .setNegativeButtonText(getString(R.string.cancel))
            .setConfirmationRequired(false)
            .build()

        // The executor posts each prompt callback to the main-thread handler.
        val prompt = BiometricPrompt(this, Executor { handler.post(it) }, authCallback)

        try {
            val user = this.user
            // Decrypt mode needs the IV stored for this user when the password was encrypted. This
            // call can throw IncrowdException, which is routed to handleError.
            val crypto = biometricsModule.createCryptoObject(user, Cipher.DECRYPT_MODE)
            if (crypto != null) {
                prompt.authenticate(info, crypto)
            } else {
                // createCryptoObject returns null only below API 23. In that case the prompt just
                // checks the user, and decryptUserAsync later gets a null crypto object.
                prompt.authenticate(info)
            }
        } catch (exception: IncrowdException) {
            handleError(exception)
        }
    }

    private val authCallback: BiometricPrompt.AuthenticationCallback =
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                DLog.i(BiometricsAuthModule.TAG, "BiometricsAuthDialog.onAuthenticationError() $errorCode, $errString")

                // Any error code not matched below only shows a snackbar with the prompt's message
                // and leaves this dialog open.
                when (errorCode) {
                    // Cancellation by the system, the negative button or the user closes the
                    // dialog without telling the listener.
                    BiometricPrompt.ERROR_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED -> dismiss()
                    // Removed enrollments are given the setup-failure code, so handleError takes
                    // its reset path.
                    BiometricPrompt.ERROR_NO_BIOMETRICS -> handleError(IncrowdException(ErrorCodes.APP_USER_BIO_INIT_EXCEPTION, "User removed biometrics..."))
                    else -> activity?.window?.decorView?.let { Snackbar.make(it, errString, Snackbar.LENGTH_SHORT).show() }
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // The spinner stays visible until the asynchronous decryption reports back through
                // decryptCallback.
                binding.spinner.visibility = View.VISIBLE
                biometricsModule.decryptUserAsync(user, result.cryptoObject, decryptCallback)
            }
        }

    private val decryptCallback: Callback<Void> = object : Callback<Void> {
        override fun onSuccess(data: Void?) {
            // The listener is notified before dismiss is called.
            listener.onAuthSuccess(user)
            dismiss()
        }

        override fun onError(exception: IncrowdException) {
            handleError(exception)
        }
    }

    protected fun handleError(exception: IncrowdException) {
        val code = exception.code

        // Only these two codes mean the stored biometric secret is unusable, and for them the
        // listener is not told about the error.
        if (code != ErrorCodes.APP_USER_DECRYPT_FAILED && code != ErrorCodes.APP_USER_BIO_INIT_EXCEPTION) {
            // Pass the fails through
            listener.onError(exception)
            dismiss()
        } else {
            // Reset the biometrics auth module and inform the user
            val user = this.user
            user.resetAuthModule()
            // The reset is saved right away, before the message dialog is shown.
            user.save()

            val fragment =
                GenericDialogFragment.newDialog(
                    { _, _ -> dismiss() },
                    null,
                    getString(R.string.auth_bio_auth_error),
                    R.string.ok
                )
            // Not cancelable, so the user has to press OK, and its click listener also dismisses
            // this dialog.
            fragment.isCancelable = false
            fragment.show(parentFragmentManager, "Biometrics-failed")
        }
    }
}
