/*
 * Describes the pin-code option to the auth framework: its display resources, the key
 * "pin_code_auth_module" under which the three pin screens look it up, and factories for its login
 * fragment, auth dialog and setup dialog. It also holds the pin format check those screens share,
 * and a wrapper that validates a pin before asking the user to encrypt itself with it.
 */
package com.fendevo.android.core.auth.pin;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fendevo.android.core.R;
import com.fendevo.android.core.app.ErrorCodes;
import com.fendevo.android.core.app.IncrowdException;
import com.fendevo.android.core.auth.AuthModule;
import com.fendevo.android.core.auth.User;
import com.fendevo.android.core.dataproviders.Callback;
import com.fendevo.android.core.utils.PinCodeText;

///////////////////////////////////////////////////////////////////////////////
// AUTHENTICATION MODULE
/////////////////

public class PinAuthModule implements AuthModule {

    @Override
    public int getName() {
        return R.string.auth_pin_name;
    }

    @Override
    public int getDescription() {
        return R.string.auth_pin_description;
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_apps_white_24dp;
    }

    @Override
    public String getKey() {
        // Must equal the string the pin screens pass to getModule, or their lookup and cast fail.
        return "pin_code_auth_module";
    }

    @Override
    public boolean isAvailable() {
        // Always reports the module as available.
        return true;
    }

    @Override
    public Fragment createLoginFragment() {
        return new PinLoginFragment();
    }

    @Override
    public DialogFragment createAuthDialog() {
        return new PinAuthDialog();
    }

    @Override
    public DialogFragment createSetupDialog() {
        return new PinSetupDialog();
    }


    public boolean verifyPinCode(String pinCode) {
        // Rejects null, any length other than PIN_LENGTH, or any non-digit character; a pin one
        // digit short fails on length, and a full-length pin with a letter fails on digits.
        if(null == pinCode || PinCodeText.PIN_LENGTH != pinCode.length() || false == TextUtils.isDigitsOnly(pinCode)) {
            return false;
        }
        return true;
    }

    /**
     * Public helper to encrypt a sessionUser with the pin code
     */
    public void encryptUserAsync(User user, String pinCode, Callback<Void> callback) {
        // An invalid pin is reported through the callback on the calling thread before returning,
        // so callers get one error path instead of an exception.
        if(false == verifyPinCode(pinCode)) {
            callback.onError(new IncrowdException(ErrorCodes.APP_USER_INVALID_PARAMS));
            return;
        }
        user.encryptAsync(this, pinCode, callback);
    }

}
