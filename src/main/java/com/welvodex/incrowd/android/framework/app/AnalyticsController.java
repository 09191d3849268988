/*
 * Forwards analytics events and screen views to Firebase Analytics through one process-wide
 * instance. The Firebase handle is set only by activityStarted, so trackEvent and trackScreen log
 * an error and drop the call until an activity has started. activityStopped does nothing.
 */
package com.welvodex.incrowd.android.framework.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsController {
	private static final String TAG = "AnalyticsController";
	
	private static AnalyticsController sController;
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards; the
	 * null check is not synchronized.
	 */
	public static AnalyticsController getInstance() {
		if (null == sController) {
			sController = new AnalyticsController();
		}
		return sController;
	}

	public void trackEvent(String event, String action, String label, String value) {
		if(null == mFirebaseAnalytics) {
			Log.e(TAG, getClass().getSimpleName()+".trackEvent() analytics unavailable");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		// A null or empty label or value is left out of the bundle rather than sent as an empty
		// string.
		if (!TextUtils.isEmpty(label))
			bundle.putString("label", label);
		if (!TextUtils.isEmpty(value))
			bundle.putString("value", value);
		mFirebaseAnalytics.logEvent(event, bundle);
	}

	public void trackScreen(String screen) {
		if(null == mFirebaseAnalytics) {
			Log.e(TAG, getClass().getSimpleName()+".trackScreen() analytics unavailable");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("screen", screen);
		mFirebaseAnalytics.logEvent("Content", bundle);
	}

	public void activityStarted(Activity activity) {
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
	}
	
	public void activityStopped(Activity activity) {
		//nop
	}
}
