/*
 * Prompts the current user for their password in an alert dialog and checks it with the user's own
 * checkPassword, reporting the result to the parent that implements AuthListener. onCreateDialog
 * builds the view and registers the dialog as its own show listener. onShow then takes over the
 * verify button so that a press runs onVerifyClicked. A match notifies the listener and dismisses
 * the dialog. An empty or wrong entry marks the field with an error and leaves the dialog open,
 * and an IncrowdException goes to the listener's onError.
 */
package com.fendevo.android.core.auth.password;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.welvodex.android.cdac.utils.DialogUtils;
import com.welvodex.android.cdac.utils.FragmentUtils;
import com.welvodex.android.cdac.utils.KeyboardUtils;
import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.fendevo.android.core.R;
import com.fendevo.android.core.app.IncrowdException;
import com.fendevo.android.core.auth.AuthListener;
import com.fendevo.android.core.auth.User;

public class PasswordAuthDialog extends AppCompatDialogFragment
        implements DialogInterface.OnShowListener
{

    EditText            mPasswordText;
    AuthListener mListener;

    public PasswordAuthDialog()
    {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The lookup's last argument is true; the listener is resolved once per attach and used by
        // every later verify press.
        mListener = FragmentUtils.getParent(this, AuthListener.class, true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        AlertDialog.Builder   builder  = new AlertDialog.Builder(getActivity());

        // Inflated without a parent because the dialog attaches the view itself through setView.
        View container = inflater.inflate(R.layout.dialog_authentication_pwd, null);
        LibraryApp.getStyler().styleContainerViews(container);

        mPasswordText    = (EditText)container.findViewById(R.id.password);

        // Build the dialog
        builder.setTitle(R.string.auth_pwd_auth_title)
                .setView(container)
                .setPositiveButton(R.string.auth_pwd_auth_button_verify, null)
                .setNegativeButton(R.string.auth_pwd_auth_button_cancel, null);

        // Both buttons are created with null listeners; the verify behaviour is attached in
        // onShow, once the buttons exist.
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(this);
        return dialog;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay up after the dialog leaves the foreground.
        KeyboardUtils.hideKeyboard(mPasswordText);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropped together with the view; onVerifyClicked and onPause dereference it, so they rely
        // on running while the view exists.
        mPasswordText    = null;
    }


    @Override
    public void onShow(DialogInterface dialog)
    {
        Button verifyButton = DialogUtils.getAlertButton(this, AlertDialog.BUTTON_POSITIVE);
        Button cancelButton = DialogUtils.getAlertButton(this, AlertDialog.BUTTON_NEGATIVE);
        if (null != verifyButton)
        {
            // Setting the button's own click listener replaces the AlertDialog handler that would
            // close the dialog on any press, so a wrong password keeps the dialog open.
            verifyButton.setOnClickListener(verifiedView -> onVerifyClicked());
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

        KeyboardUtils.showKeyboard(mPasswordText);
    }

    private void onVerifyClicked()
    {
        // Read untrimmed, so surrounding spaces count as part of the password here.
        String userPassword = mPasswordText.getText().toString();

        // Get the current user
        User  user   = LibraryApp.getCurrent().getCurrentUser();

        // Verify the validity of the input
        if (TextUtils.isEmpty(userPassword))
        {
            mPasswordText.setError(getString(R.string.auth_pwd_error_no_password));
            return;
        }

        // Load the password and see if they match
        try
        {
            // checkPassword may throw IncrowdException, which is handled below without dismissing.
            if (user.checkPassword(userPassword))
            {
                // The password was verified, success!
                mListener.onAuthSuccess(user);
                dismiss();
            }
            else
            {
                mPasswordText.setError(getString(R.string.auth_pwd_error_invalid));
            }
        } catch (IncrowdException e)
        {
            // Only the success path dismisses; after an error the dialog stays open for another
            // attempt.
            mListener.onError(e);
        }
    }
}
