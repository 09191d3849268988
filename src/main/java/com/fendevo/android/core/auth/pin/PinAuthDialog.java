/*
 * Shows a pin-entry dialog and uses the entered pin to decrypt the current user. onAttach resolves
 * the parent AuthListener, the pin module from the app's auth factory and the current user.
 * onCreateDialog wires a text watcher that passes digit-only text to onCheckPinCode, which starts
 * an asynchronous decrypt once the module accepts the pin. mCallback routes the result to
 * handleAuthSuccess, which notifies the listener and dismisses, or to handleError, which clears
 * the field and either shakes it or forwards the error. showProgress swaps the pin field and the
 * spinner while the decrypt runs.
 */
package com.fendevo.android.core.auth.pin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.welvodex.android.cdac.utils.DialogUtils;
import com.welvodex.android.cdac.utils.FragmentUtils;
import com.welvodex.android.cdac.utils.KeyboardUtils;
import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.fendevo.android.core.R;
import com.fendevo.android.core.app.ErrorCodes;
import com.fendevo.android.core.app.IncrowdException;
import com.fendevo.android.core.auth.AuthListener;
import com.fendevo.android.core.auth.User;
import com.fendevo.android.core.dataproviders.Callback;
import com.fendevo.android.core.utils.PinCodeText;

/**
 * Simple fragment dialog being used to authorize a sessionUser.
 * Displays a PinCodeText view, asks the user to enter his
 * 5-digit pin code.
 * On a valid pin code the sessionUser is decrypted with it.
 *
 */
public class PinAuthDialog extends AppCompatDialogFragment
        implements DialogInterface.OnShowListener {


    AuthListener mListener;
    PinCodeText mPinView;
    ProgressBar mProgress;

    PinAuthModule mPinModule;
    User mUser;


    /////////////////////////////////////////////////////////////////////////////
    // LIFECYCLE
    ////////////////////

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Listener, module and user are resolved once here; later steps dereference all three
        // without null checks, so attaching must succeed before the dialog is built.
        mListener = FragmentUtils.getParent(this, AuthListener.class, true);
        // The lookup key matches PinAuthModule.getKey(), and the cast assumes the factory returns
        // a PinAuthModule for that key.
        mPinModule = (PinAuthModule) LibraryApp.getCurrent().getAuthFactory()
                                             .getModule("pin_code_auth_module");
        mUser = LibraryApp.getCurrent().getCurrentUser();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_authentication_pin, null);

        LibraryApp.getStyler().styleContainerViews(rootView);

        mProgress = (ProgressBar) rootView.findViewById(R.id.spinner);

        // setup pin view
        mPinView = (PinCodeText) rootView.findViewById(R.id.pin);
        mPinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves only digits is passed on; verifyPinCode then rejects text
                // whose length is not PIN_LENGTH, so a partial pin does nothing and only a
                // full-length pin starts decryption.
                if(true == TextUtils.isDigitsOnly(s)) {
                    onCheckPinCode(s.toString());
                }
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.auth_pin_auth_message)
                .setView(rootView)
                .create();
        // The keyboard is requested in onShow, once the dialog is actually displayed.
        dialog.setOnShowListener(this);

        // Starts in the input layout: spinner hidden, pin field visible.
        showProgress(false);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        KeyboardUtils.showKeyboard(mPinView);
    }

    /**
     * Authorize with the pin code and if valid decrypt the SessionUser
     * with it.
     */
    protected void onCheckPinCode(String pinCode) {
        // Pins that fail the format check are ignored silently and the user keeps typing.
        if(mPinModule.verifyPinCode(pinCode)) {
            // Hides the pin field, so no further input reaches the watcher while the decrypt runs.
            showProgress(true);
            mUser.decryptAsync(mPinModule, pinCode, mCallback);
        }
    }

    /**
     * Public Callbacks
     */
    Callback<Void> mCallback = new Callback<Void>() {
        @Override
        public void onSuccess(Void success) {
            // Results arriving after the dialog stopped being visible are dropped, so no views or
            // listener are touched after dismissal.
            if(true == DialogUtils.isVisible(PinAuthDialog.this)) {
                KeyboardUtils.hideKeyboard(mPinView);
                handleAuthSuccess();
            }
        }

        @Override
        public void onError(IncrowdException exception) {
            if(true == DialogUtils.isVisible(PinAuthDialog.this)) {
                handleError(exception);
            }
        }
    };

    /**
     * Local Handlers
     */
    protected void handleAuthSuccess() {
        showProgress(false);
        // decryption worked, pass the current sessionUser to the listener
        mListener.onAuthSuccess(LibraryApp.getCurrent().getCurrentUser());
        // Dismisses only after the listener has been told of the success.
        dismiss();
    }

    protected void handleError(IncrowdException exception) {
        showProgress(false);
        // Clears the field so the user can type the pin again.
        mPinView.setText("");
        // A wrong pin only shakes the field and keeps the dialog open; other errors go to the
        // listener, and the dialog stays open in that case too.
        if(ErrorCodes.APP_USER_DECRYPT_FAILED == exception.getCode()) {
            mPinView.shakeIt();
        }
        else {
            // signal other errors to the listener
            mListener.onError(exception);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // HELPERS
    ////////////////////

    protected void showProgress(boolean show) {
        // true shows the spinner and hides the pin field; false does the reverse. The hidden
        // spinner is INVISIBLE and keeps its layout space, while the hidden pin field is GONE.
        mProgress.animate()
                 .alpha(true == show ? 1.0f : 0.0f);
        mProgress.setVisibility(true == show ? View.VISIBLE : View.INVISIBLE);

        mPinView.animate()
                .alpha(true == show ? 0.0f : 1.0f);
        mPinView.setVisibility(true == show? View.GONE : View.VISIBLE);
    }

}
