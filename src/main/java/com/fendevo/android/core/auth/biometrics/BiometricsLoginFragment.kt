/*
 * Unlocks a stored user with a biometric prompt, decrypts that user through the biometrics module,
 * and then logs in through AuthLoginHandler. Control runs from showBiometricsPrompt into
 * authCallback, then into decryptCallback, then into startLogin. The handler reports back through
 * the AuthLoginScreen methods onError, onSuccess and setIsBusy. Failures from crypto setup,
 * decryption and login all meet in handleError. For some error codes it resets the user's auth
 * module and cancels back to the full login. Results go to the parent AuthLoginListener, which
 * FragmentUtils finds.
 */
package com.fendevo.android.core.auth.biometrics

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.android.cdac.utils.FragmentUtils
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthLoginHandler
import com.fendevo.android.core.auth.AuthLoginListener
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.databinding.FragmentLoginModuleBioBinding
import com.fendevo.android.core.dataproviders.Callback
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.utils.viewBinding
import org.koin.java.KoinJavaComponent
import javax.crypto.Cipher

class BiometricsLoginFragment : Fragment(), AuthLoginHandler.AuthLoginScreen {

    private val binding by viewBinding(FragmentLoginModuleBioBinding::bind)
    private val loginHandler: AuthLoginHandler
    private val biometricsModule: BiometricsAuthModule
    /**
     * Read lazily on first use, when arguments are set; if the extra is missing, the non-null cast
     * throws at that point.
     */
    private val user: User by lazy { arguments?.getSerializable("EXTRA_USER") as User }
    /**
     * The no-argument Handler binds to the constructing thread's looper, and the prompt below uses
     * it as its executor, so every callback runs there.
     */
    private val handler = Handler()

    private val authCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            DLog.i("BiometricsAuthModule", "BiometricsLoginFragment.onAuthenticationError()" +
                    " $errorCode: $errString")
            // A cancel of any kind just restores the user name, while other errors show the
            // system's message; both paths clear the busy state so back and retry reappear.
            when (errorCode) {
                BiometricPrompt.ERROR_CANCELED,
                BiometricPrompt.ERROR_NEGATIVE_BUTTON,
                BiometricPrompt.ERROR_USER_CANCELED -> binding.message.text = user.userName
                else -> binding.message.text = errString
            }
            setIsBusy(false)
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            binding.message.text = ""
            setIsBusy(true)
            // The cryptoObject is null when the prompt was started without one (the plain
            // authenticate call in showBiometricsPrompt).
            biometricsModule.decryptUserAsync(user, result.cryptoObject, decryptCallback)
        }
    }

    private val decryptCallback = object : Callback<Void> {
        override fun onSuccess(success: Void?) {
            // Stays busy while the login runs; the handler's own setIsBusy calls end the spinner.
            setIsBusy(true)
            startLogin()
        }
        override fun onError(exception: IncrowdException) {
            setIsBusy(false)
            handleError(exception)
        }
    }

    init {
        val factory = LibraryApp.getCurrent().authFactory
        // Looked up by key and cast, so a module of another type fails here, during construction.
        biometricsModule = factory.getModule("biometrics_auth_module") as BiometricsAuthModule
        // The handler gets this fragment as its AuthLoginScreen, so its results come back through
        // onError, onSuccess and setIsBusy.
        loginHandler = AuthLoginHandler(this, KoinJavaComponent.get(SessionRepository::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Show biometrics prompt immediately when we start, and if we arent already logged in
        if (LibraryApp.getCurrent().currentUser == null) {
            showBiometricsPrompt()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_module_bio, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts idle, with back and retry shown and the spinner hidden.
        setIsBusy(false)
        LibraryApp.getStyler().styleContainerViews(view)
        LibraryApp.getStyler().getStyledColor("Color.Secondary")?.let {
            binding.retry.imageTintList = ColorStateList.valueOf(it)
        }
        binding.message.text = user.userName

        binding.back.setOnClickListener { getLoginListener().cancelModule() }
        binding.retry.setOnClickListener {
            showBiometricsPrompt()
        }
    }

    private fun showBiometricsPrompt() {
        val title = getString(R.string.auth_bio_login_title, getString(R.string.app_name))

        val promptInfo =
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(getString(R.string.cancel))
                .setConfirmationRequired(false)
                .build()

        // A new prompt is built on each call, first from onCreate and then from every retry tap.
        val biometricPrompt = BiometricPrompt(
            this,
            { command -> handler.post(command) },
            authCallback
        )

        try {
            val crypto =
                biometricsModule.createCryptoObject(user, Cipher.DECRYPT_MODE)
            // With a crypto object the prompt unlocks a decrypt-mode cipher; without one it falls
            // back to plain authentication, and the result carries no crypto object.
            if (crypto != null) {
                biometricPrompt.authenticate(promptInfo, crypto)
            } else {
                biometricPrompt.authenticate(promptInfo)
            }
        } catch (ex: IncrowdException) {
            handleError(ex)
        }
    }

    private fun startLogin() {
        // Skips the call when a login is already running, so a second decrypt success cannot start
        // a second login.
        if (!loginHandler.isLoading) {
            loginHandler.login(user)
        }
    }

    private fun handleError(exception: IncrowdException) {
        DLog.i("BiometricsAuthModule", "BiometricsLoginFragment.handleError()", exception)
        when (exception.code) {
            ErrorCodes.APP_AUTH_PWD_CHANGED,
            ErrorCodes.APP_USER_DECRYPT_FAILED,
            ErrorCodes.APP_USER_BIO_INIT_EXCEPTION -> {
                // Biometric login is no longer possible: reset the module and fall back
                //   to the full login method.
                user.resetAuthModule()
                // The user is offered auth modules again, and save persists both changes.
                user.setOfferAuthModules(true)
                user.save()
                // The error is reported first, and only then does the listener leave this module.
                getLoginListener().onError(exception)
                getLoginListener().cancelModule()
            }
            else -> getLoginListener().onError(exception)
        }
    }

    // AuthLoginScreen -----------------------------------------------------------------------------
    override fun onError(exception: IncrowdException) {
        handleError(
            when (exception.code) {
                // A rejected login means the stored password is stale. API_INVALID_CREDENTIALS
                // therefore becomes APP_AUTH_PWD_CHANGED, which makes handleError reset the module
                // and fall back to the full login.
                ErrorCodes.API_INVALID_CREDENTIALS -> IncrowdException(ErrorCodes.APP_AUTH_PWD_CHANGED, exception)
                else -> exception
            }
        )
    }

    override fun onSuccess(user: User) {
        // The handler may answer after the fragment is detached, and getLoginListener needs a
        // parent to find.
        if (!isAdded) return
        getLoginListener().onAuthSuccess(user)
    }

    override fun setIsBusy(isBusy: Boolean) {
        if (!isAdded) return
        // isInvisible keeps each view's layout space, so the buttons and spinner swap without
        // shifting the layout.
        binding.back.isInvisible = isBusy
        binding.retry.isInvisible = isBusy
        binding.spinner.isInvisible = !isBusy
    }

    private fun getLoginListener(): AuthLoginListener {
        return FragmentUtils.getParent(this, AuthLoginListener::class.java, true)
    }

}
