/*
 * Confirms password setup with the user and, on OK, encrypts the current user's saved password
 * through the password module, then saves the user and reports to the parent AuthListener. onShow
 * takes over the OK button so that a press starts the encryption instead of closing the dialog at
 * once. Both buttons are then disabled. The callback dismisses the dialog only while a listener is
 * attached, after onAuthSuccess or onError.
 */
package com.fendevo.android.core.auth.password;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.welvodex.android.cdac.utils.DialogUtils;
import com.welvodex.android.cdac.utils.FragmentUtils;
import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.fendevo.android.core.R;
import com.fendevo.android.core.app.IncrowdException;
import com.fendevo.android.core.auth.AuthListener;
import com.fendevo.android.core.auth.User;
import com.fendevo.android.core.dataproviders.Callback;

public class PasswordSetupDialog extends AppCompatDialogFragment
        implements View.OnClickListener, DialogInterface.OnShowListener
{
    AuthListener mListener;

    public PasswordSetupDialog()
    {
       // Empty constructor
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Set here and cleared in onDetach; the callbacks test it to know whether the fragment is
        // still attached.
        mListener = FragmentUtils.getParent(this, AuthListener.class, true);
    }

    @Override
    public void onDetach()
    {
        mListener = null;
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.auth_pwd_setup_complete)
                .setPositiveButton(R.string.auth_pwd_setup_button_ok, null)
                .setNegativeButton(R.string.auth_pin_setup_button_cancel, null);

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface)
    {
        Button verifyButton = DialogUtils.getAlertButton(this, AlertDialog.BUTTON_POSITIVE);
        Button cancelButton = DialogUtils.getAlertButton(this, AlertDialog.BUTTON_NEGATIVE);

        if (null != verifyButton)
        {
            // Its own click listener replaces the AlertDialog dismiss-on-press, so the dialog
            // stays up until encryption reports back.
            verifyButton.setOnClickListener(this);
        }

        // Apply the theme
        Integer themeColor = LibraryApp.getStyler().getStyledColor("Color.Secondary");
        if (themeColor != null)
        {
            if (verifyButton != null)
            {
                verifyButton.setTextColor(themeColor);
            }
            if (cancelButton != null)
            {
                cancelButton.setTextColor(themeColor);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // Looked up by the same key PasswordModule.getKey returns, and cast to reach
        // encryptUserAsync.
        PasswordModule pwdAuth = (PasswordModule)LibraryApp.getCurrent().getAuthFactory().getModule("password_auth_module");
        final User currentUser = LibraryApp.getCurrent().getCurrentUser();

        pwdAuth.encryptUserAsync(currentUser, new Callback<Void>() {
            @Override
            public void onSuccess(Void data)
            {
                if (mListener != null)
                {
                    // The user is saved before the listener is told of success.
                    currentUser.save();
                    mListener.onAuthSuccess(currentUser);
                    // Dismissal needs an attached listener: a detached dialog has no fragment
                    // manager to dismiss through.
                    dismiss();
                }
            }

            @Override
            public void onError(IncrowdException error)
            {
                // Errors also dismiss, so the parent handles the failure instead of the dialog
                // offering a retry.
                if (mListener != null)
                {
                    mListener.onError(error);
                    dismiss();
                }
            }
        });
        // Disabled once the request is handed off, which blocks a second OK press or a cancel
        // while encryption is pending; they are never re-enabled here because the callbacks end by
        // dismissing.
        DialogUtils.enableAlertButton(this, AlertDialog.BUTTON_POSITIVE, false);
        DialogUtils.enableAlertButton(this, AlertDialog.BUTTON_NEGATIVE, false);

    }

}
