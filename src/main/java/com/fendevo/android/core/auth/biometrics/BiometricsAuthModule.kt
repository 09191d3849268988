/*
 * Implements a biometric AuthModule in which a random password protects the user's data, and that
 * password is itself encrypted with an AES key kept in the Android keystore. A caller first gets a
 * CryptoObject from createCryptoObject and has BiometricPrompt unlock it. It then passes the
 * object to encryptUserAsync for setup or to decryptUserAsync for login. The encrypted password
 * and its IV are stored Base64-encoded in SecurePreferences under per-user keys, and the decrypt
 * cipher is rebuilt from that IV. The keystore key is created when the module is constructed, if
 * it is not already there.
 */
package com.fendevo.android.core.auth.biometrics

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import android.util.Base64
import androidx.biometric.BiometricPrompt
import com.welvodex.android.cdac.secure.SecurePreferences
import com.welvodex.android.cdac.utils.DLog
import com.fendevo.android.core.R
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthModule
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.dataproviders.Callback
import java.io.IOException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.InvalidKeyException
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import kotlin.text.Charsets

class BiometricsAuthModule(private val context: Application) : AuthModule {
    init {
        // Runs on every construction but generates only when the alias is missing, so an existing
        // key, and the passwords encrypted with it, survive.
        generateKeyIfNeeded()
    }

    override fun getName(): Int = R.string.auth_bio_name

    override fun getDescription(): Int = R.string.auth_bio_description

    override fun getIcon(): Int = R.drawable.ic_fingerprint_24dp

    /**
     * The dialog also uses this string to look the module up in the auth factory, and the encrypt
     * and decrypt methods use it as their starting password.
     */
    override fun getKey(): String = "biometrics_auth_module"

    override fun isAvailable() = true

    override fun createLoginFragment(): BiometricsLoginFragment {
        return BiometricsLoginFragment()
    }

    override fun createAuthDialog(): BiometricsAuthDialog {
        return BiometricsAuthDialog()
    }

    override fun createSetupDialog(): BiometricsSetupDialog {
        return BiometricsSetupDialog()
    }

    @Throws(IncrowdException::class)
    fun encryptUserAsync(user: User, crypto: BiometricPrompt.CryptoObject?, callback: Callback<Void>) {
        // The password stays at the getKey() string when crypto or its cipher is null.
        // decryptUserAsync starts from the same value, so both must run under the same cipher
        // condition for the passwords to match.
        var password = getKey()

        if (crypto?.cipher != null) {
            val cipher = crypto.cipher

            try {
                // Each setup makes a fresh random password, which replaces any earlier entry for
                // this user.
                password = UUID.randomUUID().toString()

                val encryptedPassword = cipher!!.doFinal(password.toByteArray(Charset.defaultCharset()))
                // Read from the cipher's parameters after doFinal. With CBC the IV is set when the
                // cipher is initialised in encrypt mode, and decryption needs the same bytes.
                val iv =
                    Base64.encodeToString(cipher.parameters.getParameterSpec(IvParameterSpec::class.java).iv, Base64.DEFAULT)

                val preferences = preferences
                // Both entries go in one edit, so the ciphertext and its IV are written together;
                // apply commits the edit asynchronously.
                preferences.edit()
                    .putString(keyForUser(user), Base64.encodeToString(encryptedPassword, Base64.DEFAULT))
                    .putString(ivKeyForUser(user), iv)
                    .apply()
            } catch (e: Exception) {
                // Thrown to the caller rather than sent to the callback, so user.encryptAsync is
                // not reached.
                throw IncrowdException(ErrorCodes.APP_USER_BIO_INIT_EXCEPTION, "Failed to create/encrypt biometrics password", e)
            }
        }

        user.encryptAsync(this, password, callback)
    }

    @Throws(IncrowdException::class)
    fun decryptUserAsync(user: User, crypto: BiometricPrompt.CryptoObject?, callback: Callback<Void>) {
        var password = getKey()
        if (crypto?.cipher != null) {
            val cipher = crypto.cipher
            try {
                val passKey = keyForUser(user)
                // Reverses encryptUserAsync: it Base64-decodes the stored ciphertext, decrypts it
                // with the prompt-unlocked cipher and reads the bytes as UTF-8.
                password = String(cipher!!.doFinal(Base64.decode(preferences.getString(passKey, ""), Base64.DEFAULT)), Charsets.UTF_8)
            } catch (e: Exception) {
                DLog.e("AuthModule", "Failed to decode biometrics password")
                // Reported through the callback with an early return, so user.decryptAsync never
                // runs. The dialog treats this code as a reason to reset the module.
                callback.onError(IncrowdException(ErrorCodes.APP_USER_BIO_INIT_EXCEPTION, "Failed to decode biometrics password", e))
                return
            }
        }

        user.decryptAsync(this, password, callback)
    }

    @Throws(IncrowdException::class)
    fun createCryptoObject(user: User, mode: Int): BiometricPrompt.CryptoObject? {
        // Below API 23 no keystore cipher is built, and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val cipher = BiometricsKeySecretHelper.getCipher()
                val secretKey = BiometricsKeySecretHelper.getSecretKey(KEY_NAME)
                if (mode == Cipher.ENCRYPT_MODE) {
                    cipher.init(mode, secretKey)
                } else {
                    // Decrypt mode must use the IV saved by the last encryptUserAsync for this
                    // user.
                    val iv = Base64.decode(preferences.getString(ivKeyForUser(user), ""), Base64.DEFAULT)
                    cipher.init(mode, secretKey, IvParameterSpec(iv))
                }

                return BiometricPrompt.CryptoObject(cipher)
            } catch (e: Exception) {
                // The listed setup failures become APP_USER_BIO_INIT_EXCEPTION.
                // KeyPermanentlyInvalidatedException is an InvalidKeyException, so it is covered
                // too. Any other exception is rethrown unchanged.
                when (e) {
                    is CertificateException,
                    is IllegalArgumentException,
                    is InvalidAlgorithmParameterException,
                    is InvalidKeyException,
                    is IOException,
                    is KeyStoreException,
                    is NoSuchAlgorithmException,
                    is NoSuchPaddingException,
                    is UnrecoverableKeyException,
                    is UnsupportedOperationException -> throw IncrowdException(ErrorCodes.APP_USER_BIO_INIT_EXCEPTION, "Failed to initialise biometrics cipher", e)
                    else -> throw e
                }
            }
        }

        return null
    }

    private fun keyForUser(user: User): String {
        // For example, a userName of "u1" gives "bio_module_password-u1", so each user has
        // separate password and IV entries.
        return KEY_PASSWORD + '-' + user.userName
    }

    private fun ivKeyForUser(user: User): String {
        return KEY_PASSWORD_IV + '-' + user.userName
    }

    private val preferences: SharedPreferences
        get() = SecurePreferences(context)

    private fun generateKeyIfNeeded() {
        // Uses the same API threshold as the M check in createCryptoObject.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!BiometricsKeySecretHelper.secretKeyExists(KEY_NAME)) {
                BiometricsKeySecretHelper.generateSecretKey(KEY_NAME)
            }
        }
    }

    companion object {
        const val TAG = "BiometricsAuthModule"

        private const val KEY_PASSWORD = "bio_module_password"
        private const val KEY_PASSWORD_IV = "bio_module_password_iv"
        private const val KEY_NAME = "bio_module_key"
    }
}
