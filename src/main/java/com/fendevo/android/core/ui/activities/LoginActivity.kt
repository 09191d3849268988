package com.fendevo.android.core.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthLoginListener
import com.fendevo.android.core.auth.AuthModule
import com.fendevo.android.core.auth.OfferAuthModulesDialog
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.domain.service.StatusEntity
import com.welvodex.android.cdac.secure.SecurePreferences
import com.welvodex.incrowd.android.framework.Defines
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.dialogs.InAppStatusDialogFragment

/**
 * The login screen (incrowd.intent.action.LOGIN): shows the login fragment of the last user's
 * auth module, offers the auth modules after a first login, then opens the loading screen.
 */
class LoginActivity : AppCompatActivity(), AuthLoginListener, OfferAuthModulesDialog.FirstLoginPickerListener {

    private val app get() = LibraryApp.getCurrent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return

        (intent.getSerializableExtra(Defines.EXTRA_STATUS) as? StatusEntity)?.let {
            InAppStatusDialogFragment.newDialog(it).show(supportFragmentManager, "InAppStatus")
        }
        val userId = intent.getIntExtra(Defines.EXTRA_USER_ID, -1)
        val user = app.userStorage.getUser(userId)
            ?: SecurePreferences(this).getString(LAST_USER, null)?.let { app.userStorage.getUser(it) }
        startModule(user?.authModuleKey?.let { app.authFactory.getModule(it) } ?: app.authFactory.defaultModule, user)
    }

    override fun startModule(module: AuthModule, loginUser: User?) {
        val fragment = module.createLoginFragment()
        fragment.arguments = Bundle().apply { putSerializable(AuthModule.EXTRA_LOGIN_USER, loginUser) }
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    override fun cancelModule() {
        startModule(app.authFactory.defaultModule, null)
    }

    override fun onAuthSuccess(user: User) {
        SecurePreferences(this).edit().putString(LAST_USER, user.userName).apply()
        app.setCurrentUser(user)
        val otherModules = app.authFactory.modules.values.any { it.isAvailable && it != app.authFactory.defaultModule }
        if (LibraryApp.getGlobals().AUTH_MODULES_ENABLED && user.offerAuthModules && otherModules) {
            OfferAuthModulesDialog().show(supportFragmentManager, "OfferAuthModules")
        } else {
            openLoading()
        }
    }

    override fun onError(reason: IncrowdException) {
        app.exceptionHandler.handleLoginError(this, reason)
    }

    override fun onOfferAuthDismiss(authSelected: Boolean) = openLoading()

    override fun onOfferAuthError(reason: IncrowdException) = onError(reason)

    private fun openLoading() {
        startActivity(Intent(LibraryApp.ACTION_LOADING)
            .addCategory(LibraryApp.getGlobals().APP_ID)
            .putExtra(Defines.EXTRA_ROUTE, intent.getSerializableExtra(Defines.EXTRA_ROUTE)))
        finish()
    }

    companion object {
        /** The user who logged in last; LibraryApp.removeUserData reads it too. */
        const val LAST_USER = "login.last_user"
    }
}
