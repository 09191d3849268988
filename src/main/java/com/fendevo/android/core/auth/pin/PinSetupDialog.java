/*
 * Dialog that sets a pin for the current user: a valid entered pin encrypts the user, the user is
 * saved on success, and success is reported to the parent AuthListener only when the user confirms
 * with the positive button. A three-value State drives the view: INPUT shows the pin field,
 * PROGRESS shows the spinner with the button disabled, and COMPLETED shows the confirmation text
 * with the button relabelled. switchToState applies each state change to the views. Errors caused
 * by a bad pin return to INPUT with a toast and a shake, and other errors go to the listener.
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
 * Simple fragment dialog being used to set up a pin code for a sessionUser.
 * Displays a PinCodeText view, asks the user to enter his
 * 5-digit pin code.
 * On a valid pin code the sessionUser is encrypted with it and saved.
 *
 */
public class PinSetupDialog extends AppCompatDialogFragment
        implements DialogInterface.OnClickListener,
                   DialogInterface.OnShowListener {

    /**
     * Exactly one of pin field, spinner and completion text is visible per state.
     */
    private enum State {
        INPUT,
        PROGRESS,
        COMPLETED
    }

    AuthListener mListener;
    PinCodeText mPinView;
    TextView mCompleteText;
    ProgressBar mProgress;

    State mViewState;
    PinAuthModule mPinModule;
    User mUser;

    /////////////////////////////////////////////////////////////////////////////
    // LIFECYCLE
    ////////////////////

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = FragmentUtils.getParent(this, AuthListener.class, true);
        mPinModule = (PinAuthModule) LibraryApp.getCurrent().getAuthFactory()
                                                  .getModule("pin_code_auth_module");
        mUser = LibraryApp.getCurrent().getCurrentUser();
        // The state starts at INPUT before any view exists.
        mViewState = State.INPUT;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_authentication_pin, null);

        LibraryApp.getStyler().styleContainerViews(rootView);

        // setup views
        mCompleteText = (TextView) rootView.findViewById(R.id.complete);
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
                if(true == TextUtils.isDigitsOnly(s)) {
                    onCheckPinCode(s.toString());
                }
            }
        });

        // Setup Dialog
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.auth_pin_setup_message)
                .setPositiveButton(R.string.auth_pin_setup_button_cancel, this)
                .setView(rootView)
                .create();
        // Because mViewState is already INPUT from onAttach, the switchToState(INPUT) call below
        // returns without touching views, so the initial input layout is set here by hand.
        mCompleteText.setText(getString(R.string.auth_pin_setup_complete));
        mCompleteText.setAlpha(0.0f);
        mCompleteText.setVisibility(View.GONE);
        mPinView.setAlpha(1.0f);
        mPinView.setVisibility(View.VISIBLE);

        // manually move to input
        switchToState(State.INPUT);


        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The positive button carries the cancel label until setup completes; both button lookups
        // are null-checked before use.
        Button okButton = DialogUtils.getAlertButton(this, AlertDialog.BUTTON_POSITIVE);
        Button cancelButton = DialogUtils.getAlertButton(this, AlertDialog.BUTTON_NEGATIVE);
        // Update button colors
        Integer secondaryColor = LibraryApp.getStyler().getStyledColor("Color.Secondary");
        // Colors are applied only when the styler defines "Color.Secondary".
        if(null != secondaryColor) {
            if(null != okButton) {
                okButton.setTextColor(secondaryColor);
            }
            if(null != cancelButton) {
                cancelButton.setTextColor(secondaryColor);
            }
        }

        KeyboardUtils.showKeyboard(mPinView);
    }

    /**
     * Encrypt the user with the pin code once a valid pin code is entered.
     */
    protected void onCheckPinCode(String pinCode) {
        // Only a pin passing the module's format check moves the dialog to PROGRESS, which hides
        // the field and disables the button.
        if(mPinModule.verifyPinCode(pinCode)) {
            // mark us busy
            switchToState(State.PROGRESS);
            // go for encryption
            mPinModule.encryptUserAsync(mUser, pinCode, mCallback);
        }
    }

    /**
     * Public Callbacks
     */
    Callback<Void> mCallback = new Callback<Void>() {
        @Override
        public void onSuccess(Void success) {
            // Results arriving after the dialog stopped being visible are dropped, so nothing is
            // saved in that case.
            if(true == DialogUtils.isVisible(PinSetupDialog.this)) {
                KeyboardUtils.hideKeyboard(mPinView);
                handleAuthSuccess();
            }
        }

        @Override
        public void onError(IncrowdException exception) {
            if(true == DialogUtils.isVisible(PinSetupDialog.this)) {
                handleError(exception);
            }
        }
    };

    /**
     * Local Handlers
     */
    protected void handleAuthSuccess() {
        // mark ourselves completed and save user
        switchToState(State.COMPLETED);
        // The user is saved after switching to COMPLETED; the listener is not called here but
        // waits for the confirmation in onClick.
        mUser.save();
    }

    protected void handleError(IncrowdException exception) {
        // Returning to INPUT shows the field and re-enables the button.
        switchToState(State.INPUT);
        // handle the input errors when the pin code was unencryptable
        mPinView.setText("");
        int code = exception.getCode();
        // Both codes count as a bad pin; APP_USER_INVALID_PARAMS comes from encryptUserAsync's own
        // format check.
        if(ErrorCodes.APP_USER_INVALID_PARAMS == code || ErrorCodes.APP_USER_ENCRYPTION_EXCEPTION == code) {
            Toast.makeText(getActivity(), getString(R.string.auth_pin_setup_error), Toast.LENGTH_SHORT).show();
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

    protected void switchToState(State newState) {
        // Setting the current state again is a no-op, so the views are not refreshed in that case.
        if(newState == mViewState) {
            // no work to do here
            return;
        }
        mViewState = newState;

        // In PROGRESS the spinner shows and the other two views are GONE; alpha is animated while
        // visibility changes at once.
        boolean inProgress = State.PROGRESS == mViewState;

        // update progress bar
        mProgress.animate().alpha(true == inProgress ? 1.0f : 0.0f);
        mProgress.setVisibility(true == inProgress ? View.VISIBLE : View.GONE);

        // Update text based on state
        boolean complete = mViewState == State.COMPLETED;
        mCompleteText.animate().alpha(true == complete ? 1.0f : 0.0f);
        mCompleteText.setVisibility(true == complete ? View.VISIBLE : View.GONE);

        // update pin view
        boolean input = mViewState == State.INPUT;
        mPinView.animate().alpha(true == input ? 1.0f : 0.0f);
        mPinView.setVisibility(true == input? View.VISIBLE : View.GONE);

        // update ok-button while in dialog
        Button okButton = DialogUtils.getAlertButton(this, AlertDialog.BUTTON_POSITIVE);
        // Null-checked because getAlertButton may find no positive button.
        if(null != okButton) {
            // update button text
            if(true == complete) {
                okButton.setText(R.string.auth_pin_setup_button_ok);
            }
            else {
                okButton.setText(R.string.auth_pin_setup_button_cancel);
            }
            // disable the button while encrypting
            okButton.setEnabled(!inProgress);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // DIALOG
    ////////////////////

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Pressing the positive button before completion closes the dialog without telling the
        // listener; after completion it reports the current user from the app.
        if(AlertDialog.BUTTON_POSITIVE == i && mViewState == State.COMPLETED) {
            // notify the listener once the user confirms the completed setup
            mListener.onAuthSuccess(LibraryApp.getCurrent().getCurrentUser());
        }
    }

}
