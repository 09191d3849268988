/*
 * Login screen for the pin module: it takes the user from the fragment arguments, decrypts it with
 * the entered pin, then hands it to AuthLoginHandler to log in, reporting the outcome to a parent
 * AuthLoginListener. Data flows from mPinWatch to onCheckPinCode, to decryptAsync, to
 * mDecryptCallback, to startLogin, and the handler answers through the AuthLoginScreen methods
 * onSuccess, onError and setIsBusy. handleError maps decrypt and login error codes: a wrong pin
 * shakes the field, too many attempts resets the module and shows a dialog, and invalid
 * credentials resets the module and reports a password-changed error. The handler is created in
 * onStart, so login can only run after that.
 */
package com.fendevo.android.core.auth.pin;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvodex.android.cdac.utils.DLog;
import com.welvodex.android.cdac.utils.FragmentUtils;
import com.welvodex.android.cdac.utils.KeyboardUtils;
import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.welvodex.incrowd.android.framework.fragment.dialogs.GenericDialogFragment;
import com.fendevo.android.core.R;
import com.fendevo.android.core.app.ErrorCodes;
import com.fendevo.android.core.app.IncrowdException;
import com.fendevo.android.core.auth.AuthLoginHandler;
import com.fendevo.android.core.auth.AuthLoginListener;
import com.fendevo.android.core.auth.User;
import com.fendevo.android.core.dataproviders.Callback;
import com.fendevo.android.core.domain.session.SessionRepository;
import com.fendevo.android.core.utils.PinCodeText;

import org.koin.java.KoinJavaComponent;

public class PinLoginFragment extends Fragment implements AuthLoginHandler.AuthLoginScreen {

    User mUser;

    Button mCancelButton;
    TextView mUsernameText;
    PinCodeText mPinView;
    ProgressBar mProgress;

    AuthLoginListener mLoginListener;
    AuthLoginHandler mLoginHandler;
    PinAuthModule mPinModule;

    /////////////////////////////////////////////////////////////////////////////
    // LIFECYCLE
    ////////////////////

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Resolved in onAttach because onCreate may already call cancelModule on it.
        mLoginListener = FragmentUtils.getParent(this, AuthLoginListener.class, true);
        mPinModule = (PinAuthModule) LibraryApp.getCurrent().getAuthFactory()
                                               .getModule("pin_code_auth_module");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Grab sessionUser
        if(null != getArguments() && true == getArguments().containsKey("EXTRA_USER")) {
            // The user comes in as a Serializable under "EXTRA_USER".
            mUser = (User) getArguments().getSerializable("EXTRA_USER");
        }
        // cancel authorization when no sessionUser is present
        if(null == mUser) {
            // With no user the module is cancelled at once; the fragment still continues its
            // lifecycle with mUser null.
            mLoginListener.cancelModule();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_module_pin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LibraryApp.getStyler().styleContainerViews(view);

        // Find stuff
        mUsernameText = (TextView) view.findViewById(R.id.username);
        mPinView = (PinCodeText) view.findViewById(R.id.pin);
        mCancelButton = (Button) view.findViewById(R.id.back);
        mProgress = (ProgressBar) view.findViewById(R.id.spinner);

        // Set default values
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginListener.cancelModule();
            }
        });

        // Guarded because onCreate may have left mUser null.
        if(null != mUser) {
            mUsernameText.setText(mUser.getUserName());
        }
        mPinView.addTextChangedListener(mPinWatch);

        // onStart runs after onViewCreated, so on first creation the handler is still null here
        // and the screen starts idle; when the view is recreated later, the handler from an
        // earlier start is kept and its loading state is restored.
        setIsBusy(null != mLoginHandler && mLoginHandler.isLoading());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start builds a new handler, replacing any earlier one, with the SessionRepository
        // taken from Koin.
        mLoginHandler = new AuthLoginHandler(this, KoinJavaComponent.get(SessionRepository.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is raised on resume and lowered again in onPause.
        KeyboardUtils.showKeyboard(mPinView);
    }


    @Override
    public void onPause() {
        KeyboardUtils.hideKeyboard(mPinView);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /////////////////////////////////////////////////////////////////////////////
    // INPUT
    ////////////////////

    /**
     * Called after some pin code number is received from the PinCodeText
     */
    protected void onCheckPinCode(String pinCode) {
        // Only a pin passing the module's format check starts work.
        if(mPinModule.verifyPinCode(pinCode)) {
            setIsBusy(true);
            KeyboardUtils.hideKeyboard(mPinView);
            // A successful decrypt continues in mDecryptCallback with the login.
            mUser.decryptAsync(mPinModule, pinCode, mDecryptCallback);
        }
    }

    private void startLogin() {
        // Needs mLoginHandler, so it relies on onStart having run.
        mLoginHandler.login(mUser);
    }

    /////////////////////////////////////////////////////////////////////////////
    // ERRORS
    ////////////////////

    protected void handleError(IncrowdException error) {
        DLog.i("PasswordAuth", getClass().getSimpleName() + ".onError()", error);
        // Clears the field so the user can retry.
        mPinView.setText("");

        if(ErrorCodes.APP_USER_DECRYPT_FAILED == error.getCode()) {
            mPinView.shakeIt();
        }
        else  if(ErrorCodes.APP_USER_TOO_MUCH_ATTEMPTS == error.getCode()) {
            // reset module
            mUser.resetAuthModule();
            // Persists the reset user before the module is cancelled and the max-attempts dialog
            // is shown.
            mUser.save();
            // cancel module
            mLoginListener.cancelModule();
            // Reset module and show a dialog
            GenericDialogFragment.newDialog(null, getString(R.string.auth_error_max_attempts), R.string.ok)
                    .show(getFragmentManager(), "BruteForceDialog");
        }
        else  if(ErrorCodes.API_INVALID_CREDENTIALS == error.getCode()) {
            // Kill current module on encryption failure
            mUser.resetAuthModule();
            // Flags setOfferAuthModules(true) on the reset user and saves it before reporting.
            mUser.setOfferAuthModules(true);
            mUser.save();
            // Create a reauthorization exeption and pass it to the error
            IncrowdException ice = new IncrowdException(ErrorCodes.APP_AUTH_PWD_CHANGED, error);
            // The error is reported before the module is cancelled.
            mLoginListener.onError(ice);
            mLoginListener.cancelModule(); // And cancel ourselves
        }
        else {
            // Any other code is forwarded unchanged.
            mLoginListener.onError(error);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // AuthLoginScreen
    ////////////////////

    @Override
    public void onError(IncrowdException error) {
        // Login errors from the handler go through the same code mapping as decrypt errors.
        handleError(error);
    }

    @Override
    public void onSuccess(User user) {
        // Results arriving after the fragment was detached are ignored.
        if(false == isAdded()) return;

        DLog.i("PasswordAuth", getClass().getSimpleName() + ".onAuthSuccess()");
        mLoginListener.onAuthSuccess(user);
    }

    @Override
    public void setIsBusy(boolean isBusy) {
        if(false == isAdded()) return;

        // While busy the cancel button is removed so the module can't be cancelled mid-login; the
        // pin field itself stays visible.
        mCancelButton.setVisibility(true == isBusy ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(true == isBusy ? View.VISIBLE : View.GONE);
    }

    /////////////////////////////////////////////////////////////////////////////
    // CALLBACKS
    ////////////////////

    Callback<Void> mDecryptCallback = new Callback<Void>() {
        @Override
        public void onSuccess(Void success) {
            // Decrypt results are dropped if the fragment isn't visible, and in that case no login
            // starts.
            if(false == isVisible()) return;

            // Busy stays on because the login follows directly.
            setIsBusy(true);
            startLogin();
        }

        @Override
        public void onError(IncrowdException error) {
            if(false == isVisible()) return;

            // Busy is cleared before the error mapping, which may cancel the module or show a
            // dialog.
            setIsBusy(false);
            handleError(error);
        }
    };

    TextWatcher mPinWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Unlike the dialogs, this watcher reacts in onTextChanged; any digit-only text is
            // checked, and verifyPinCode lets only a full-length pin through.
            if(true == TextUtils.isDigitsOnly(s)) {
                onCheckPinCode(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
