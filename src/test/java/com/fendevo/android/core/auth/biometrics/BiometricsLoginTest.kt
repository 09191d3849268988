/*
 * These tests cover biometric login: the module is picked in the offer after anna's first password
 * login, and the next start logs in through it. DevicePrompt replaces BiometricPrompt.authenticate
 * and parks a success in waiting, so nothing is granted until touch() runs it, which stands for a
 * finger on the sensor. The second test makes the biometric manager report that it cannot
 * authenticate, restarts the app and checks that no BiometricsAuthModule is offered.
 */
package com.fendevo.android.core.auth.biometrics

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import com.fendevo.android.core.testing.AppTest
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.Executor

/** Biometrics: set up after the first password login, then the login of the next start. */
@Config(shadows = [BiometricsLoginTest.DevicePrompt::class])
class BiometricsLoginTest : AppTest() {

    /**
     * The device's biometric prompt. Robolectric's own answers a success without the crypto object
     * the app passed in; a device hands it back, unlocked, as this one does when [touch] is called.
     */
    @Implements(BiometricPrompt::class)
    class DevicePrompt {
        /**
         * Replaces the platform authenticate: instead of answering at once, it stores the success
         * to be delivered later on the caller's executor.
         */
        @Implementation
        protected fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
            waiting = {
                executor.execute {
                    // The AuthenticationResult constructor is not public, so reflection builds it,
                    // passing back the crypto object the app gave along with the int argument 2.
                    callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
                        ClassParameter.from(BiometricPrompt.CryptoObject::class.java, crypto), ClassParameter.from(Int::class.javaPrimitiveType, 2)))
                }
            }
        }

        companion object {
            /**
             * The field is in a companion, so the shadow and the test share it; it stays set
             * across tests unless touch() clears it.
             */
            var waiting: (() -> Unit)? = null
        }
    }

    /** The user's finger on the sensor of the prompt that is showing. */
    private fun touch() {
        waitFor("the biometric prompt") { DevicePrompt.waiting != null }
        // Clearing the field after use makes the next touch() wait for a new prompt, not replay
        // the old one.
        DevicePrompt.waiting!!.invoke().also { DevicePrompt.waiting = null }
    }

    @Test
    fun biometricsSetAfterTheFirstLoginLogInAtTheNextStart() {
        logIn("anna", "anna-pass").pickInOffer(BiometricsAuthModule::class.java)
        touch()
        // After setup the app goes on to loading.
        assertEquals(LibraryApp.ACTION_LOADING, nextStarted().action)
        // The chosen module is saved on anna's stored user under the key biometrics_auth_module.
        assertEquals("biometrics_auth_module", LibraryApp.getCurrent().userStorage.getUser("anna").authModuleKey)

        val next = nextStart()
        // At the next start the login shows the biometric fragment rather than the password one.
        assertTrue(next.supportFragmentManager.findFragmentById(android.R.id.content) is BiometricsLoginFragment)
        touch()
        // The first activity opened after the touch is passed over; the second is the content
        // screen.
        openNext()
        val content = openNext() as ContentFragmentActivity
        waitFor("the root menus") { content.list().childCount > 0 }
    }

    @Test
    fun aDeviceThatCannotAuthenticateGetsNoBiometricsModule() {
        // The manager is changed before restartApp, so the rebuilt auth factory sees a device that
        // cannot authenticate.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(false)
        restartApp()
        assertTrue(LibraryApp.getCurrent().authFactory.modules.values.none { it is BiometricsAuthModule })
    }
}
