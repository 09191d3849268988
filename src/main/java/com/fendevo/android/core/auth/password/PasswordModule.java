/*
 * Describes the password sign-in option to the auth framework: its key, name and description
 * resources, whether the app enables it, and factories for its login screen, verify dialog and
 * setup dialog. It also encrypts a user's stored credentials, using its own module key as the
 * encryption key.
 */
package com.fendevo.android.core.auth.password;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.fendevo.android.core.R;
import com.fendevo.android.core.auth.AuthModule;
import com.fendevo.android.core.auth.User;
import com.fendevo.android.core.dataproviders.Callback;

public class PasswordModule implements AuthModule
{

    public static final String TAG = "PasswordAuth";

    @Override
    public String getKey()
    {
        return "password_auth_module";
    }

    @Override
    public int getName()
    {
        return R.string.auth_pwd_name;
    }

    @Override
    public int getDescription()
    {
        return R.string.auth_pwd_description;
    }

    @Override
    public int getIcon()
    {
        // No icon resource; the login fragment skips the icon lookup for this module.
        return 0;
    }

    @Override
    public boolean isAvailable()
    {
        // Enabled only when the app's global save-password flag is on.
        return LibraryApp.getGlobals().AUTH_MODULE_PWD_SAVE_PASSWORD;
    }

    public String getEncryptionKey()
    {
        // Decryption in PasswordLoginFragment and encryption in encryptUserAsync both take this
        // value, so the two sides stay paired.
        return getKey();
    }

    @Override
    public Fragment createLoginFragment()
    {
        return new PasswordLoginFragment();
    }

    @Override
    public DialogFragment createAuthDialog()
    {
        return  new PasswordAuthDialog();
    }

    @Override
    public DialogFragment createSetupDialog()
    {
        return new PasswordSetupDialog();
    }

    public void encryptUserAsync(User user, Callback<Void> callback)
    {
        user.encryptAsync(this, getEncryptionKey(), callback);
    }
}
