package com.fendevo.android.core.app.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.MultitaskingTracker
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.model.Route

/**
 * Notifications listener
 *
 */
class NotificationOpenReceiver : BroadcastReceiver()
{
    override fun onReceive(context: Context, intent: Intent)
    {
        DLog.v("Notifications", "${this::class.java.simpleName}.onReceive() intent:$intent")
        DLog.v("Notifications", "${this::class.java.simpleName}.onReceive() intent.extras:${intent.extras}")

        // Missing extras default to -1, matching the "none" value used by NotificationImpl.
        val whitelabelId = intent.getIntExtra("incrowd.intent.extra.WHITELABEL_ID", -1)
        val userId = intent.getIntExtra("incrowd.intent.extra.USER_ID", -1)
        // A missing or non-Route extra yields null rather than a cast exception, and the null
        // route is passed on.
        val route = intent.getSerializableExtra("incrowd.intent.extra.ROUTE") as? Route

        /**
         * Reopen the app (at the appropriate route) if the user is NOT verified as already logged in
         * Note: If user was previously logged in but the session is now expired or was previously
         * logged in as a different user than the one the notification was destined for, FORCE the user to
         * log in again
         */
        val validSession = LibraryApp.getCurrent().isCurrentSessionValid()
        DLog.d("Notifications", "${this::class.java.simpleName}.onReceive() whitelabelId:$whitelabelId, userId:$userId, route:$route, validSession:$validSession")
        // Even with a valid session, the login flow is forced once the multitasking threshold has
        // expired.
        if (!validSession || MultitaskingTracker.getInstance().multitaskThresholdExpired()) // !loggedIn
        {
            startOpenApp(context, whitelabelId, userId, route)
        }
        else // loggedIn
        {
            val currentUser = LibraryApp.getCurrent()?.currentUser
            // No destined user, so any logged-in user may open the route directly.
            if (userId == -1) /* No destined user */
            {
                restartContentActivity(context, whitelabelId, userId, route)
            }
            else if (currentUser != null && userId == currentUser.apiUserId) /* Logged in with notification's destined user */
            {
                restartContentActivity(context, whitelabelId, userId, route)
            }
            else /* currentUser != userId */
            {
                startOpenApp(context, whitelabelId, userId, route)
            }
        }
    }

    private fun startOpenApp(context:Context, whitelabelId:Int, userId:Int, route:Route?)
    {
        // NEW_TASK is needed because a receiver context has no activity task; CLEAR_TASK drops the
        // existing back stack so no screen of the previous session survives.
        val openAppIntent = IntentBuilder.get().openLogin(whitelabelId, userId, route).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivity(openAppIntent)
    }

    private fun restartContentActivity(context:Context, whitelabelId:Int, userId:Int, route:Route?)
    {
        // SINGLE_TOP with CLEAR_TOP reuses an existing content activity and removes the screens
        // above it instead of stacking a new copy.
        val contentIntent = IntentBuilder.get().openContentActivity(whitelabelId, userId, route).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        context.startActivity(contentIntent)
    }

}
