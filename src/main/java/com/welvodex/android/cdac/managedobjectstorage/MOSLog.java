package com.welvodex.android.cdac.managedobjectstorage;

import android.util.Log;

/**
 * Logging of the managed object storage: warnings and errors always, the rest in debug builds.
 */
final class MOSLog
{
    private static final String TAG = "ManagedObjectStorage";

    static void log(int level, Class<?> clz, String method, String message)
    {
        log(level, clz, method, message, null);
    }

    static void log(int level, Class<?> clz, String method, String message, Throwable t)
    {
        // Below WARN, messages are logged only in debug builds.
        if (BuildConfig.DEBUG || level >= Log.WARN)
        {
            String text = clz.getSimpleName() + "." + method + " " + message;
            // The stack trace is joined to the message so both stay one log entry.
            Log.println(level, TAG, (null == t) ? text : text + "\n" + Log.getStackTraceString(t));
        }
    }
}
