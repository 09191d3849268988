package com.welvodex.incrowd.android.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvodex.android.cdac.utils.DLog;
import com.welvodex.incrowd.android.framework.app.AnalyticsController;
import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.welvodex.incrowd.android.framework.app.MultitaskingTracker;
import com.welvodex.incrowd.android.framework.fragment.ContentFragment;
import com.welvodex.incrowd.android.framework.fragment.ContentFragmentHost;
import com.fendevo.android.core.R;
import com.fendevo.android.core.app.ErrorCodes;
import com.fendevo.android.core.app.IncrowdException;
import com.fendevo.android.core.app.IntentBuilder;
import com.fendevo.android.core.dataproviders.Callback;
import com.fendevo.android.core.domain.menu.MenuRepository;
import com.fendevo.android.core.model.Route;
import com.fendevo.android.core.ui.fragment.submenu.MenuRow;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Hosts ContentFragments in the single R.id.content_frame container, keeps the action bar in step
 * with the back stack, and turns a route extra into a stack of fragments.
 */
public class ContentFragmentActivity extends AppCompatActivity implements ContentFragmentHost,
                                                                          FragmentManager.OnBackStackChangedListener {

    static protected final String TAG = "ContentFragmentActivity";


    private View mContentContainer = null;



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump hook view inflation for every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // log interesting stuff
        DLog.v(TAG, getClass().getSimpleName() + ".onCreate() intent:" + getIntent());
        DLog.v(TAG, getClass().getSimpleName() + ".onCreate() intent.extras:" + getIntent().getExtras());
        DLog.i(TAG, getClass().getSimpleName() + ".onCreate() isCurrentSessionValid:" + LibraryApp.getCurrent().isCurrentSessionValid());

        // check if the user can browse here
        if (false == LibraryApp.getCurrent().isCurrentSessionValid()) {
            // no valid session so open login instead
            navigateToLogin();
            // finish() alone is not enough here: onCreate must still reach the super call, so the
            // activity is finished first and then created with no state.
            finish();
            // Passing null keeps any saved fragment state from being restored into an activity
            // that is already finishing.
            super.onCreate(null);
            return;
        }

        // let the super do it's thing
        super.onCreate(savedInstanceBundle);

        // prevent screenshots of the app
        if (false == LibraryApp.getGlobals().SCREENSHOT_ENABLED) {
            // FLAG_SECURE is set before setContentView so the window is protected from its first
            // frame.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // register for fragment backstack changes
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // prepare and show the root
        setContentView(getLayoutResId());

        // on a fresh start show the root
        if (null == savedInstanceBundle) {
            // Only on a fresh start; after recreation the fragment manager restores its own
            // fragments and a second root would be stacked on top.
            showRoot();

            // look if we have a route available
            if (isRouteAvailable() == true) {
                // The route is opened after the root exists, so the fragments it resolves are
                // placed on top of the home screen.
                openRoute();
            }
        }
    }


    /**
     * Subclasses may return another layout, but it must still contain R.id.content_frame, and may
     * contain R.id.toolbar.
     */
    protected int getLayoutResId() {
        return R.layout.activity_content;
    }


    @Override
    public void onContentChanged() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // let super do it's thing
        super.onContentChanged();

        // resolve the content-views
        if ((mContentContainer = findViewById(R.id.content_frame)) == null) {
            // Every fragment transaction here uses this container's id, so a layout without it
            // fails at once rather than on the first navigation.
            throw new RuntimeException("Your content must have a ViewGroup-Layout whose id attribute is 'R.id.content_frame'");
        }

        // setup the toolbar
        setSupportActionBar(findViewById(R.id.toolbar));
    }


    @Override
    public void onBackPressed() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // if we couldn't handle a back select let super handle the rest
        if (false == onFragmentHandleBack(true)) {
            // The fragment gets the first chance at back; only when it declines does the activity
            // pop the back stack or finish.
            super.onBackPressed();
        }
    }


    /**
     * sourceIsButton tells apart the system back key (true) and the toolbar home item (false),
     * since a ContentFragment may treat them differently.
     */
    private boolean onFragmentHandleBack(final boolean sourceIsButton) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // look up the active fragment an defer if the fragment can call a handler
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(mContentContainer.getId());
        if ((null != contentFragment) && (contentFragment instanceof ContentFragment)) {
            // Returns true when the fragment consumed the event.
            return ((true == sourceIsButton) ? ((ContentFragment) contentFragment).onBackPressed() : ((ContentFragment) contentFragment).onBackItemSelected());
        }

        // no active or valid fragment to handle back navigation
        return false;
    }


    @Override
    protected void onStart() {
	    /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        super.onStart();
        AnalyticsController.getInstance().activityStarted(this);
        MultitaskingTracker.getInstance().activityStarted(this);
    }


    @Override
    protected void onStop() {
	    /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        super.onStop();
        AnalyticsController.getInstance().activityStopped(this);
        MultitaskingTracker.getInstance().activityStopped(this);
    }


    @Override
    protected void onResume() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // let super do it's thing
        super.onResume();

        // sync the action bar state
        syncActionBarContent();
    }


    @Override
    protected void onPause() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // let super do it's thing
        super.onPause();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // let super do it's thing
        super.onNewIntent(intent);

        // log interesting stuff
        DLog.v(TAG, getClass().getSimpleName() + ".onNewIntent() intent" + intent);
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            for (String key : bundle.keySet()) {
                DLog.v(TAG, getClass().getSimpleName() + ".onNewIntent() intent.extras[" + key + ':' + bundle.get(key) + ']');
            }
        }

        // use the new intent
        setIntent(intent);

        // look if the activity is opened or reactivated by a route intent
        if (isRouteAvailable()) {
            openRoute();
        }
    }


    protected void navigateToLogin() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        startActivity(IntentBuilder.get().openLogin(-1, -1, null));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        if (android.R.id.home == menuItem.getItemId()) {
            // If the fragment does not handle the up item, it falls back to the same path as the
            // back key, so up acts as back.
            if (false == onFragmentHandleBack(false)) {
                onBackPressed();
            }
            return true;
        } else return super.onOptionsItemSelected(menuItem);
    }


    ////////////////////////////////////////////////////////////////////////////////
    // Intent and route processing
    ////////////////////////////////////////////////////////////////////////////////

    protected boolean isRouteAvailable() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        return getIntent().hasExtra("incrowd.intent.extra.ROUTE");
    }


    /**
     * The route extra is removed once read, so a later onNewIntent or a call from a subclass does
     * not open the same route again.
     */
    protected void openRoute() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // look if we have any route
        if (true == isRouteAvailable()) {
            // fetch the route from the bundle
            Route route = Route.cast(getIntent().getSerializableExtra("incrowd.intent.extra.ROUTE"));

            DLog.i(TAG, getClass().getSimpleName() + ".openRoute() opening route:" + route);

            // do it and only if a valid route existed
            if (null != route) {
                // A null route (extra present but not castable) is skipped; the extra is still
                // removed below.
                resolveRouteAsync(route);
            }

            // clear the route from the store
            Intent intent = getIntent();
            // setIntent stores the changed copy so isRouteAvailable() returns false from now on.
            intent.removeExtra("incrowd.intent.extra.ROUTE");
            setIntent(intent);
        }
    }


    protected void resolveRouteAsync(final Route route) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // look for all the parts in the route
        Route.Part lastMenuPart = null;
        // Only the last part typed "menu" counts; if no part has that type, nothing is resolved
        // and no callback runs.
        for (Route.Part part : route.getParts()) {
            // try to find the last menu part
            if (part.isType("menu")) {
                lastMenuPart = part;
            }
        }
        DLog.i(TAG, getClass().getSimpleName() + ".resolveRouteAsync() last menu part:" + lastMenuPart);

        // try to resolve the parents of the last part
        if (null != lastMenuPart) {

            // get the menu repository
            final MenuRepository menuRepository = KoinJavaComponent.get(MenuRepository.class);
            // The result arrives through the callback; the stack is built only on success, and
            // errors are only logged.
            menuRepository.parentMenuStructure(lastMenuPart.getId(), new Callback<List<MenuRow>>() {
                @Override
                public void onSuccess(List<MenuRow> menuRows) {
                    List<Intent> stackIntents = new ArrayList<Intent>();
                    Intent rootIntent = null;
                    Intent routeIntent = null;

                    // add the first entry which is by definition a complete submenu
                    rootIntent = new Intent();
                    rootIntent.putExtra("incrowd.defines.TYPE", "submenu");
                    rootIntent.putExtra("incrowd.defines.LAYOUT", "grid");
                    rootIntent.putExtra("incrowd.intent.extra.ROUTE", route);
                    // The first intent is always a grid submenu, followed by one intent per parent
                    // menu row in the order the repository returns them.
                    stackIntents.add(rootIntent);

                    // add all the menu rows after the root as push intents
                    for (MenuRow menuRow : menuRows) {
                        // create an intent for this menu row
                        routeIntent = new Intent();
                        routeIntent.putExtra("incrowd.defines.TYPE", menuRow.getType());
                        routeIntent.putExtra("incrowd.defines.LAYOUT", menuRow.getLayout());
                        routeIntent.putExtra("incrowd.defines.EXTRA_MENU", menuRow);
                        routeIntent.putExtra("incrowd.defines.EXTRA_MENU_ID", menuRow.getJavaId());
                        routeIntent.putExtra("incrowd.intent.extra.ROUTE", route);
                        stackIntents.add(routeIntent);
                    }

                    // the if we have any menu's at all, name the most parent entry as the new root
                    if (stackIntents.size() >= 1) {
                        // Clearing the back stack when the root is shown makes the route replace
                        // whatever was being shown, rather than being stacked on it.
                        stackIntents.get(0).putExtra("flag.clear.backstack", true);
                    }

                    DLog.i(TAG, getClass().getSimpleName() + ".resolveRouteAsync() intent stack:" + stackIntents);
                    // Because the root intent is always present, the list passed on is never empty
                    // here.
                    ContentFragmentActivity.this.onRouteResolved(route, stackIntents);
                }

                @Override
                public void onError(IncrowdException e) {
                    DLog.e(TAG, getClass().getSimpleName() + ".resolveRoutAsync()", e);
                }
            });
        }
    }


    protected void onRouteResolved(Route route, List<Intent> stackIntents) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        if (true == stackIntents.isEmpty()) {
            // if we could not resolve the route at all, just open the normal home
            showRoot();
        } else {
            // launch the stack of intents and show the final one
            startFragments(stackIntents);
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    // ContentFragmentHost interface implementation
    ////////////////////////////////////////////////////////////////////////////////

    protected String getContentTitle() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // A fragment that is not a ContentFragment, or one with no title, falls back to the app
        // name.
        String title = ((fragment instanceof ContentFragment) ? ((ContentFragment) fragment).getTitle() : null);

        // if no fragment title was resolved use our own name
        if (null == title) {
            title = getString(R.string.app_name);
        }
        return title;
    }


    protected ContentFragment resolveIntent(Intent intent) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // check for failures
        ContentFragment fragment = ((null != intent) ? LibraryApp.getFragmentResolver().resolveFragment(intent) : null);
        if (null == fragment) {
            // Returning null makes showFragment skip the transaction, so an unresolvable intent
            // changes nothing on screen.
            DLog.w(TAG, getClass().getSimpleName() + ".startFragment() could not resolve intent:" + intent);
        }
        return fragment;

    }


    @Override
    public void startFragments(List<Intent> intents) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // start everything in the list
        for (int count = 0; count < intents.size(); count++) {
            // Each fragment is committed in order, so the last intent ends up visible and the
            // earlier ones sit on the back stack beneath it.
            startFragment(intents.get(count));
        }
    }


    @Override
    public void startFragment(Intent intent) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // create the fragment an start it
        showFragment(resolveIntent(intent), intent);
    }


    @Override
    public void startFragment(Fragment fragment) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // create the fragment an start it
        showFragment(fragment, null);
    }


    protected void showFragment(Fragment fragment, Intent intent) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // if we couln't resolve the intent to a fragment, there is not way notify
        // the user. So we can't proceed with the fragement transaction
        if (null == fragment) {
            // A null fragment is dropped silently; there is no user-facing error path here.
            return;
        }

        // look flags on the intent
        if ((null != intent) && intent.getBooleanExtra("flag.clear.backstack", false)) {
            // The back stack is cleared before the new fragment is added, so it becomes the only
            // entry on the stack.
            clearBackStack();
        }

        // initailize backstack and transition settings
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every fragment shown through this path is added to the back stack, so the up arrow
        // becomes visible.
        ft.replace(mContentContainer.getId(), fragment).addToBackStack(null);

        // select the required flavour
        if ((null != intent) && intent.getBooleanExtra("flag.allow.state.loss", false)) {
            // This is opt-in per intent, for commits that may run after state has been saved.
            ft.setTransition(FragmentTransaction.TRANSIT_NONE).commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }


    protected void clearBackStack() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStackImmediate returns false once the stack is empty, which ends the loop; each
        // pop runs synchronously.
        while (true == fragmentManager.popBackStackImmediate())
            ;
    }


    protected void showRoot() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // initailize an intent for the root view an start it immediatly
        ContentFragment fragment = resolveIntent(getRootFragmentIntent());
        // The root is not added to the back stack, so its entry count stays 0 and the up arrow
        // stays hidden on the home screen.
        getSupportFragmentManager().beginTransaction().replace(mContentContainer.getId(), fragment).setTransition(FragmentTransaction.TRANSIT_NONE).commit();

        // make sure the fragments are added when coming from route handling
        getSupportFragmentManager().executePendingTransactions();

        // sync the rest of the UI
        syncActionBarContent();
    }

    protected Intent getRootFragmentIntent() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // initailize an intent for the root view
        Intent intent = new Intent();
        intent.putExtra("incrowd.defines.TYPE", "submenu");
        intent.putExtra("incrowd.defines.LAYOUT", "home");

        return intent;
    }


    ////////////////////////////////////////////////////////////////////////////////
    // ContentFragmentHost interface implementation
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setFragmentTitle(ContentFragment fragment, String title) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // for now simply reflect the title in the activity
        setTitle(title);
    }


    ////////////////////////////////////////////////////////////////////////////////
    // OnBackStackChangedListener interface implementation
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackStackChanged() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // if the backstack was changed, sync the action bar
        syncActionBarContent();
    }


    /**
     * The up arrow is shown whenever at least one entry is on the back stack.
     */
    protected void syncActionBarContent() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // get the action bar
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            // show or hide the back button
            actionBar.setDisplayHomeAsUpEnabled(getSupportFragmentManager().getBackStackEntryCount() > 0);
        }

        // set the title for the action bar
        setTitle(getContentTitle());
    }


    /**
     * Only bad-login and expired-token codes send the user to login; any other error is ignored
     * here.
     */
    @Override
    public void onError(IncrowdException e) {
	    /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        if ((e.getCode() == ErrorCodes.API_INVALID_SESSION_PROVIDED) // BAD_LOGIN
                || (e.getCode() == ErrorCodes.API_SESSION_EXPIRED) // TOKEN_EXPIRED
        ) {
            navigateToLogin();
        }
    }
}
