/*
 * Username-and-password sign-in screen for the auth flow. Typing a username looks up a stored
 * user, and the right-hand icon in the password field then shows that user's other auth module,
 * which a tap opens through the parent AuthLoginListener. When the remember switch is on and the
 * preselected user's module is this password module, the saved password is decrypted
 * asynchronously and filled in; mUsingDecryptedPassword records whether the field still holds it.
 * The login button hands a user to AuthLoginHandler, whose onSuccess and onError callbacks save
 * state and forward to the listener. setIsBusy locks the form while decryption or login runs.
 */
package com.fendevo.android.core.auth.password;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.welvodex.android.cdac.secure.SecurePreferences;
import com.welvodex.android.cdac.utils.DLog;
import com.welvodex.android.cdac.utils.FragmentUtils;
import com.welvodex.android.cdac.utils.KeyboardUtils;
import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.fendevo.android.core.R;
import com.fendevo.android.core.app.ErrorCodes;
import com.fendevo.android.core.app.IncrowdException;
import com.fendevo.android.core.auth.AuthFactory;
import com.fendevo.android.core.auth.AuthLoginHandler;
import com.fendevo.android.core.auth.AuthLoginListener;
import com.fendevo.android.core.auth.AuthModule;
import com.fendevo.android.core.auth.User;
import com.fendevo.android.core.auth.UserStorage;
import com.fendevo.android.core.dataproviders.Callback;
import com.fendevo.android.core.domain.session.SessionRepository;

import org.koin.java.KoinJavaComponent;

public class PasswordLoginFragment extends Fragment
        implements View.OnClickListener, AuthLoginHandler.AuthLoginScreen
{
    /**
     * Simple class name, used only as a prefix in log messages.
     */
    public final String CLASS = getClass().getSimpleName();
    EditText                mUsernameText;
    EditText                mPasswordText;
    SwitchCompat            mRememberSwitch;
    Button                  mLoginButton;
    Button                  mForgotButton;
    ProgressBar             mProgress;

    AuthLoginHandler mLoginHandler;
    AuthLoginListener mLoginListener;

    UserStorage             mUserStorage;
    AuthFactory             mAuthFactory;
    PasswordModule          mPwdModule;
    User                    mUser;
    /**
     * True only while the password field holds the text filled in from the decrypted saved
     * password; any edit clears it, and handleError uses it to tell a changed password from a
     * mistyped one.
     */
    boolean                 mUsingDecryptedPassword = false;
    /**
     * True from the start of decryption until its callback runs; it keeps the form busy and the
     * keyboard hidden meanwhile, including across a view rebuild.
     */
    boolean                 mIsDecryptingPassword   = false;

    public PasswordLoginFragment() { }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        mUserStorage  =  LibraryApp.getCurrent().getUserStorage();
        mAuthFactory  =  LibraryApp.getCurrent().getAuthFactory();
        // Cast by key; later checks compare modules against this cached instance with ==, so
        // identity matters.
        mPwdModule    =  (PasswordModule)mAuthFactory.getModule("password_auth_module");
        mLoginListener   =  FragmentUtils.getParent(this, AuthLoginListener.class, true);
        // Created per attach rather than per view, so a login started before a view rebuild is
        // still seen through isLoading in onViewCreated.
        mLoginHandler =  new AuthLoginHandler(this, KoinJavaComponent.get(SessionRepository.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if ( null != args )
        {
            if (args.containsKey("EXTRA_USER"))
            {
                // A preselected user passed by the caller; without one, the user is found later
                // from the typed name.
                mUser = (User)getArguments().getSerializable("EXTRA_USER");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_login_module_pwd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Theme login
        LibraryApp.getStyler().styleContainerViews(view);

        // Get the controls
        mUsernameText   = view.findViewById(R.id.username);
        mPasswordText   = view.findViewById(R.id.password);
        mRememberSwitch = view.findViewById(R.id.remember);
        mLoginButton    = view.findViewById(R.id.submit);
        mForgotButton   = view.findViewById(R.id.forgot);
        mProgress       = view.findViewById(R.id.spinner);

        // Events
        mLoginButton.setOnClickListener(this);
        mForgotButton.setOnClickListener(this);

        // Set the Application preferences
        SecurePreferences prefs     = new SecurePreferences(getActivity());

        // Defaults to on when nothing is stored yet; the value is written back only after a
        // successful login.
        boolean  toggleRemember     = prefs.getBoolean("login.auth.pwd.remember", true);
        mRememberSwitch.setChecked(toggleRemember);

        // Filling and decryption happen only for a preselected user with remember on; with
        // remember off the username stays empty even when a user was passed.
        if ( null != mUser )
        {
            // A user was selected, populate the username text
            if (true == toggleRemember)
            {
                // Set before the text watchers are attached below, so this fill does not go
                // through onUsernameChanged.
                mUsernameText.setText(mUser.getUserName());
                mUsernameText.setSelection(mUsernameText.length());

                // The user is not null, select the icon for their last module
                String moduleKey = mUser.getAuthModuleKey();
                AuthModule module = getAuthFactory().getModule(moduleKey);

                // Identity check against the cached module, so only users whose last module is the
                // password module have their saved password decrypted.
                if (mPwdModule == module)
                {
                    mIsDecryptingPassword = true;
                    setIsBusy(true);

                    // Captured so the callback can tell whether the selected user changed while
                    // decryption ran, for example after the username was edited to another stored
                    // user.
                    final User tempUser = mUser;
                    mUser.decryptAsync(mPwdModule, mPwdModule.getEncryptionKey(),
                            new Callback<Void>()
                            {
                                @Override
                                public void onSuccess(Void data)
                                {
                                    // isVisible also rejects a result arriving after the view is
                                    // gone, when the view fields have been nulled.
                                    if (isVisible() && mUser == tempUser)
                                    {
                                        mPasswordText.setText(tempUser.getPassword());
                                        mPasswordText.setSelection(mPasswordText.length());
                                        mPasswordText.requestFocus();

                                        mIsDecryptingPassword   = false;
                                        // Set after setText because the password watcher clears
                                        // this flag on every change, including this fill.
                                        mUsingDecryptedPassword = true;

                                        KeyboardUtils.hideKeyboard(mUsernameText);
                                        KeyboardUtils.hideKeyboard(mPasswordText);
                                        setIsBusy(false);
                                    }
                                    else
                                    {
                                        // Stale result: only the busy state is undone, leaving the
                                        // fields as the user now has them.
                                        mIsDecryptingPassword = false;
                                        setIsBusy(false);
                                    }
                                }

                                @Override
                                public void onError(IncrowdException error)
                                {
                                    if (isVisible() && mUser == tempUser)
                                    {
                                        // The user's keys didn't decrypt. They're invalid
                                        mUser.resetAuthModule();
                                        mUser.save();

                                        mPasswordText.setText("");

                                        KeyboardUtils.showKeyboard(mPasswordText);
                                        mIsDecryptingPassword = false;
                                        mUsingDecryptedPassword = false;
                                        setIsBusy(false);
                                    }
                                    else
                                    {
                                        mIsDecryptingPassword = false;
                                        setIsBusy(false);
                                    }
                                }
                            });


                }
            }
        }
        // Runs on every path, including no user, so the icon is cleared when there is nothing to
        // switch to.
        updateAuthModuleIcon();

        // Set the text watchers
        mUsernameText.addTextChangedListener(mUsernameWatch);
        mPasswordText.addTextChangedListener(mPasswordWatch);

        // Switch to the user's auth module when the icon in the password field is tapped
        mPasswordText.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only the finger-up event is tested, so a tap is judged where it ends.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    final int DRAWABLE_RIGHT = 2; // drawableLeft=0, drawableTop=1 ...
                    Drawable icon = mPasswordText.getCompoundDrawables()[DRAWABLE_RIGHT];
                    // A tap counts as an icon tap when it lands within the icon's width of the
                    // field's right edge; for example, with a right edge of 900 and an icon 48
                    // wide, rawX of 852 or more switches module.
                    if (icon != null && event.getRawX() >= (mPasswordText.getRight() - icon.getBounds().width()))
                    {
                        onSwitchAuth();
                        // Returning true consumes the event, so the tap is not also handled as a
                        // text-field touch.
                        return true;
                    }
                }
                return false;
            }
        });

        // Finally - set the progress state
        boolean isBusy = false;
        // Busy if decryption is pending, or if a login started before this view was created is
        // still loading.
        if (false == mIsDecryptingPassword)
        {
            if  ((null != mLoginHandler) && mLoginHandler.isLoading() )
            {
                isBusy = true;
            }

        }
        else
        {
            isBusy = true;
        }
        setIsBusy(isBusy);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        updateAuthModuleIcon();

        // Set focus where appropriate
        if (!mIsDecryptingPassword)
        {
            // Focus goes to the first empty field, username before password; when both are filled
            // no keyboard is shown.
            if (true == TextUtils.isEmpty(mUsernameText.getText().toString()))
            {
                KeyboardUtils.showKeyboard(mUsernameText);
            }
            else if (true == TextUtils.isEmpty(mPasswordText.getText().toString()))
            {
                KeyboardUtils.showKeyboard(mPasswordText);
            }
        }
        else
        {
            // While decrypting, the keyboard stays hidden because the password field is about to
            // be filled.
            KeyboardUtils.hideKeyboard(mUsernameText);
            KeyboardUtils.hideKeyboard(mPasswordText);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        // View references are dropped so nothing holds the destroyed layout; async callbacks test
        // isVisible or the view fields before touching them.
        mUsernameText   = null;
        mPasswordText   = null;
        mRememberSwitch = null;
        mLoginButton    = null;
        mForgotButton   = null;
        mProgress       = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Dependencies fetched in onAttach are cleared; onAttach fetches them again on the next
        // attach.
        mUserStorage    = null;
        mAuthFactory    = null;
        mPwdModule      = null;
        mLoginListener  = null;
        mLoginHandler   = null;

    }

    @Override
    public void onClick(View view)
    {
        if (R.id.submit == view.getId() )
        {
            onLoginPressed();
        }
        else if( R.id.forgot == view.getId() )
        {
            // Open the reminder url
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(LibraryApp.getGlobals().API_PATH_FORGOT_PASS));
            // Opens the forgot-password address from the app globals in whichever app handles
            // ACTION_VIEW.
            startActivity(i);
        }

    }

    /**
     * Gets the auth factory
     */
    protected AuthFactory getAuthFactory()
    {
        return mAuthFactory;
    }

    protected UserStorage getUserStorage()
    {
        return mUserStorage;
    }

    /**
     * An extension of the text watch callback that ignores callbacks
     * if it is determined that the text is the same value it was last called for
     */
    abstract class TextWatchIgnoreExtra implements TextWatcher
    {
        /**
         * Null until the first callback, so the first change always passes through.
         */
        private String previousValue = null;
        abstract protected void afterTextChanged(String text);

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable editable)
        {
            String value = editable.toString();
            // Only a value differing from the last reported one is forwarded; for example, typing
            // "an" then "ana" reports both, while a later setText("ana") that leaves the value
            // unchanged is swallowed.
            if ( (null == previousValue) || (! TextUtils.equals(previousValue, value)) )
            {
                // Store the new value and call the text changed callback
                previousValue = value;
                afterTextChanged(value);
            }
        }
    }

    /**
     *  A watcher for username changes that updates the selected user
     *  and with it the module to use
     */
    TextWatcher mUsernameWatch  = new TextWatchIgnoreExtra()
    {

        @Override
        protected void afterTextChanged(String text)
        {
            // Each distinct username reloads the matching stored user.
            onUsernameChanged(text);
        }
    };

    /**
     * Provides a listener for when the password field changes,
     * so the decrypted saved password is no longer marked as in use
     */
    TextWatcher mPasswordWatch  = new TextWatcher()
    {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // The saved password has changed
            mUsingDecryptedPassword = false;
        }
    };



    protected void onUsernameChanged(String username)
    {
        // Looked up by the exact, untrimmed text; setUser accepts a null result.
        User user = getUserStorage().getUser(username);

        setUser(user);
    }

    protected void onSwitchAuth()
    {
        // Without a user there is no module to switch to, so the tap is ignored.
        if (null == mUser)
        {
            return;
        }
        // Get the current auth module
        String moduleKey  = mUser.getAuthModuleKey();
        AuthModule authModule =  getAuthFactory().getModule(moduleKey);
        if (null != authModule)
        {
            // Hands the current user to the parent, which starts that module's own screen.
            mLoginListener.startModule(authModule, mUser);
        }
        else
        {
            // Unknown module key: refreshing the icon removes it, because the lookup finds no
            // module.
            updateAuthModuleIcon();
        }
    }

    protected void setUser(User user)
    {
        String username = (mUser != null ? mUser.getUserName() : null);
        String newUserName = (user != null ? user.getUserName() : null);

        // Users are matched by name, not by object, and two nulls count as equal, so re-typing the
        // same name keeps the current mUser instance.
        if (TextUtils.equals(username, newUserName))
        {
            return;
        }
        mUser = user;
        updateAuthModuleIcon();
    }

    protected void updateAuthModuleIcon()
    {
        AuthModule   authModule   = null;
        Drawable     authIcon     = null;

        if (null != mUser)
        {
            // The user is not null, select the icon for their last module
            String moduleKey = mUser.getAuthModuleKey();
            authModule = getAuthFactory().getModule(moduleKey);
        }

        // The icon appears only for a known module other than this password module; otherwise the
        // field ends up with no right-hand drawable.
        if ((null != authModule) && (mPwdModule != authModule))
        {
            try
            {
                // Loaded with a null theme; a missing resource leaves no icon instead of failing.
                authIcon = getResources().getDrawable(authModule.getIcon(), null);
            }
            catch (Resources.NotFoundException ex)
            {
                authIcon = null;
            }

        }

        // Tint the icon
        if (null != authIcon)
        {
            Integer color = LibraryApp.getStyler().getStyledColor("Color.Secondary");
            if (null != color)
            {
                authIcon.setTint(color);
            }
        }
        // Always applied, so a null icon clears any previous one.
        mPasswordText.setCompoundDrawablesWithIntrinsicBounds(null, null, authIcon, null);
    }

    private void onLoginPressed()
    {
        // Presses while a login is loading are ignored.
        if (false == mLoginHandler.isLoading())
        {
            if ( true == verifyLogin())
            {
                KeyboardUtils.hideKeyboard(mPasswordText);

                User user = mUser;
                if (null == user)
                {
                    String userName          = mUsernameText.getText().toString();
                    // A typed name with no selected user gets a new user from storage.
                    user =  getUserStorage().createUser(userName);
                }

                // Surrounding spaces are trimmed before storing, matching the blank check in
                // verifyLogin.
                String password = mPasswordText.getText().toString().trim();
                user.setPassword(password);

                // Start the login for the current user
                mLoginHandler.login(user);
                // Kept so handleError and later presses refer to the user that was just submitted.
                mUser   = user;
            }
        }
    }

    private boolean verifyLogin()
    {
        // The username is checked untrimmed and the password trimmed, so a password made only of
        // spaces is rejected.
        if(true == mUsernameText.getText().toString().isEmpty())
        {
            mUsernameText.setError(getString(R.string.auth_pwd_error_no_username));
            return false;
        }

        if (true == mPasswordText.getText().toString().trim().isEmpty())
        {
            mPasswordText.setError(getString(R.string.auth_pwd_error_no_password));
            return false;
        }
        return true;
    }

    protected void handleError(IncrowdException error)
    {
        // Logged even when detached, before the isAdded check.
        DLog.i("PasswordAuth", CLASS + ".handleError()", error);
        if (!isAdded())
        {
            // There's no view - just exit
            return;
        }

        if (ErrorCodes.API_INVALID_CREDENTIALS == error.getCode())
        {
            // The password was invalid- clear out any saved password
            boolean  offerModules = mUser.hasAuthModule() || mUser.getOfferAuthModules();
            mUser.resetAuthModule();
            mUser.setOfferAuthModules(offerModules);
            mUser.save();
            // A rejected decrypted password means the stored one no longer matches, so the error
            // is reported as a changed password and the field is cleared; a typed password keeps
            // the original error.
            if (true == mUsingDecryptedPassword)
            {
                error = new IncrowdException(ErrorCodes.APP_AUTH_PWD_CHANGED, error);
                // The fragment can still be added after its view has been destroyed.
                if (null != mPasswordText)
                {
                    mPasswordText.setText("");
                }
            }
        }
        mLoginListener.onError(error);
    }

    @Override
    public void onError(IncrowdException error)
    {
        handleError(error);
    }

    @Override
    public void onSuccess(User user)
    {
        DLog.i("PasswordAuth", CLASS + ".onAuthSuccess()");
        handleAuthSuccess(user);
    }

    protected void handleAuthSuccess(final User user)
    {
        if (!isAdded())
        {
            // There's no view - just exit
            return;
        }

        // Store the "remember password" toggle
        if (null != mRememberSwitch)
        {
            // The remember choice is stored only after success, so a failed attempt keeps the
            // earlier setting.
            new SecurePreferences(getActivity())
                    .edit()
                    .putBoolean("login.auth.pwd.remember", mRememberSwitch.isChecked())
                    .apply();
        }

        // Save the user
        user.save();

        mLoginListener.onAuthSuccess(user);
    }

    @Override
    public void setIsBusy(boolean busy)
    {
        // Checks isAdded and the view fields because async callbacks may arrive after detach or
        // after the view is destroyed; onViewCreated sets the busy state again.
        if (!isAdded() || null == mLoginButton)
        {
            return;
        }
        mLoginButton.setEnabled(! busy);
        mForgotButton.setEnabled(! busy);
        mPasswordText.setEnabled(! busy);
        mUsernameText.setEnabled(! busy);
        mRememberSwitch.setEnabled(! busy);
        // The spinner shows only while busy; GONE also frees its layout space.
        mProgress.setVisibility(busy ? View.VISIBLE : View.GONE);

    }
}
