/*
 * Wraps the Android keystore around one AES/CBC/PKCS7 key, which encrypts and decrypts the
 * biometrics password. generateSecretKey creates the key under an alias, and secretKeyExists and
 * deleteSecretKey work on that alias. getCipher and getSecretKey together give
 * BiometricsAuthModule what it needs to initialise a cipher.
 */
package com.fendevo.android.core.auth.biometrics

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

object BiometricsKeySecretHelper {
    private const val KEY_STORE_NAME = "AndroidKeyStore"
    private const val ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
    private const val BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC
    private const val PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7

    /**
     * Loaded once, when the object is first used, and used only by secretKeyExists and
     * deleteSecretKey.
     */
    private val keyStore = KeyStore.getInstance(KEY_STORE_NAME).apply { load(null) }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getCipher(): Cipher {
        // Builds "AES/CBC/PKCS7Padding". This must match the block mode and padding the key was
        // generated with, or cipher.init fails.
        return Cipher.getInstance("$ALGORITHM/$BLOCK_MODE/$PADDING")
    }

    @Throws(KeyStoreException::class, CertificateException::class, UnrecoverableKeyException::class, IOException::class, NoSuchAlgorithmException::class)
    fun getSecretKey(keyName: String): SecretKey {
        // Loads a fresh keystore instance on every call instead of using the shared one.
        return KeyStore.getInstance(KEY_STORE_NAME)
            .apply { load(null) }
            .getKey(keyName, null) as SecretKey
    }

    @Throws(NoSuchProviderException::class, NoSuchAlgorithmException::class, InvalidAlgorithmParameterException::class)
    fun generateSecretKey(keyName: String, invalidatedByBiometricEnrollment: Boolean = false) {
        val parameterSpec = KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .apply {
                setBlockModes(BLOCK_MODE)
                setEncryptionPaddings(PADDING)
                // With no validity duration set, every operation with this key needs its cipher
                // unlocked through a biometric prompt. That is why BiometricsAuthModule hands the
                // cipher to BiometricPrompt as a CryptoObject.
                setUserAuthenticationRequired(true)
                setRandomizedEncryptionRequired(false)
                // This setter exists only from API 24. With the default of false, a new biometric
                // enrollment does not invalidate the key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
                }
            }
            .build()

        // Using the keystore provider creates the key inside the keystore under keyName; the
        // returned key object is discarded.
        KeyGenerator.getInstance(ALGORITHM, KEY_STORE_NAME).apply {
            init(parameterSpec)
            generateKey()
        }
    }

    @Throws(KeyStoreException::class)
    fun secretKeyExists(keyName: String): Boolean {
        return keyStore.containsAlias(keyName)
    }

    @Throws(KeyStoreException::class)
    fun deleteSecretKey(keyName: String) {
        keyStore.deleteEntry(keyName)
    }
}
