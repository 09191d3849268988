/*
 * Pluggable authentication method: string ids for label and description, an icon, an availability
 * check, and factories for its dialogs and login fragment.
 */
package com.fendevo.android.core.auth;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public interface AuthModule {
    String EXTRA_LOGIN_USER = "EXTRA_USER";

    String getKey();
    int getName();
    int getDescription();
    int getIcon();
    boolean isAvailable();
    DialogFragment createAuthDialog();
    DialogFragment createSetupDialog();
    Fragment createLoginFragment();
}
