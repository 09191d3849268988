package com.fendevo.android.core.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.welvodex.android.cdac.utils.DLog;
import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.fendevo.android.core.app.notification.NotificationOpenReceiver;
import com.fendevo.android.core.model.Attachment;
import com.fendevo.android.core.model.Route;
import com.fendevo.android.core.ui.fragment.submenu.MenuRow;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Every app-facing intent here carries the APP_ID category, so only components declaring that
 * category receive it.
 */
public class IntentBuilder {
    private static final String TAG = "IntentBuilder";

    /**
     * @return the IntentBuilder provided by Koin
     */
    @SuppressWarnings("unused")
    @Deprecated
    public static IntentBuilder get() {
        return KoinJavaComponent.get(IntentBuilder.class);
    }

    /**
     * create an intent to search within the provided menu row
     */
    public Intent openSearchInMenu(MenuRow menuRow) {
        Intent intent = new Intent();
        // The search intent is described only through extras; it has no action or component, so
        // the caller decides where it is delivered.
        intent.putExtra("incrowd.defines.TYPE", "_search")
                .putExtra("incrowd.defines.LAYOUT", "default");
        ArrayList<String> models = new ArrayList<>();
        models.add(menuRow.getType());
        intent.putStringArrayListExtra("incrowd.defines.EXTRA_SEARCH_MODELS", models);
        ArrayList<Integer> menuIds = new ArrayList<>();
        // Each list holds exactly one entry, taken from the given menu row.
        menuIds.add(menuRow.getJavaId());
        intent.putIntegerArrayListExtra("incrowd.defines.EXTRA_MENU_IDS", menuIds);

        return intent;
    }

    /**
     * create a display model for the entity result provided
     *
     * @param type      the type model of the object being opened
     * @param id        the type id of the object being opened
     * @param menuRowId the id of the menu row
     * @return an intent pointing to the viewing of the provided entity
     * @category instantiation
     */
    public Intent openSearchResult(String type, int id, int menuRowId, Route route) {
        Intent intent = new Intent();
        intent.putExtra("incrowd.defines.LAYOUT", "_search_detail")
                .putExtra("incrowd.defines.TYPE", type)
                .putExtra("incrowd.defines.EXTRA_ITEM_ID", id)
                .putExtra("incrowd.defines.EXTRA_MENU_ID", menuRowId)
                .putExtra("incrowd.intent.extra.ROUTE", route);
        return intent;
    }

    /**
     * create a display model for the unread entity provided; same as
     * {@link #openSearchResult(String, int, int, Route)}
     */
    public Intent openUnreadEntity(String type, int typeId, int menuRowId, Route route) {
        return openSearchResult(type, typeId, menuRowId, route);
    }

    /**
     * Creates an intent for opening notifications from push notifications
     *
     * @category BroadcastIntent
     */
    public Intent openNotification(int whitelabelId, int userId, Route route) {
        // This is an explicit intent to NotificationOpenReceiver, so it reaches that receiver
        // regardless of the category added below.
        Intent intent = new Intent(LibraryApp.getCurrent(), NotificationOpenReceiver.class);
        intent.setAction("incrowd.intent.action.OPEN_NOTIFICATION");
        intent.addCategory(LibraryApp.getGlobals().APP_ID);
        intent.putExtra("incrowd.intent.extra.WHITELABEL_ID", whitelabelId);
        intent.putExtra("incrowd.intent.extra.USER_ID", userId);
        intent.putExtra("incrowd.intent.extra.ROUTE", route);
        return intent;
    }

    /**
     * intent leading to the login activity
     */
    public Intent openLogin(int whitelabelId, int userId, Route route) {
        Intent intent = new Intent("incrowd.intent.action.LOGIN");
        intent.addCategory(LibraryApp.getGlobals().APP_ID);
        intent.putExtra("incrowd.intent.extra.WHITELABEL_ID", whitelabelId);
        intent.putExtra("incrowd.intent.extra.ROUTE", route);
        intent.putExtra("incrowd.intent.extra.USER_ID", userId);
        // NEW_TASK with CLEAR_TASK clears the existing task so that login becomes its only
        // activity; NEW_TASK also allows a start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * intent leading to the registration activity
     */
    public Intent openRegistration() {
        Intent intent = new Intent("incrowd.intent.action.REGISTRATION");
        intent.addCategory(LibraryApp.getGlobals().APP_ID);
        return intent;
    }

    /**
     * intent used to open the main incrowd application
     */
    public Intent openContentActivity(int whitelabelId, int id, Route route) {
        Intent intent = new Intent("incrowd.intent.action.VIEW_CONTENT");
        intent.addCategory(LibraryApp.getGlobals().APP_ID);
        intent.putExtra("incrowd.intent.extra.WHITELABEL_ID", whitelabelId);
        intent.putExtra("incrowd.intent.extra.ROUTE", route);
        intent.putExtra("incrowd.intent.extra.USER_ID", id);

        return intent;
    }

    /**
     * To present the video contained in the provided Attachment
     */
    public void openVideoAttachment(Context ctx, Attachment attachment) {
        Intent intent = new Intent("incrowd.intent.action.OPEN_VIDEO");
        intent.putExtra("EXTRA_ATTACHMENT", attachment);
        tryOpenInternal(ctx, intent);
    }

    /**
     * Used to handle intents meant for internal processing/internal resources
     *
     * @return true if a suitable activity exists within the app and was launched. false otherwise.
     */
    public boolean tryOpenInternal(Context context, Intent intent) {
        // The category is added to the caller's intent itself, so the intent passed in is changed
        // even when nothing opens it.
        intent.addCategory(LibraryApp.getGlobals().APP_ID);
        boolean opened = tryOpen(context, intent);
        if (!opened) {
            DLog.i(TAG, getClass().getSimpleName() + ".tryOpenInternal() Internal intent failed to open:" + intent);
        }

        return opened;
    }

    /**
     * @return true if something, somewhere knows how to handle this intent. false otherwise,
     * in which case the error message is shown.
     */
    public boolean tryOpenExternal(Context context, Intent intent, String errorMessage) {
        boolean opened = tryOpen(context, intent);
        if (!opened) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            DLog.i(TAG, getClass().getSimpleName() + ".tryOpenExternal() unable to open external:" + intent);
        }

        return opened;
    }

    /**
     * Checking for a handler first avoids the ActivityNotFoundException that startActivity throws
     * when nothing matches.
     */
    private boolean tryOpen(Context context, Intent intent) {
        if (hasHandler(context, intent)) {
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    private static boolean hasHandler(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that startActivity can reach for implicit intents.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !activities.isEmpty();
    }
}
