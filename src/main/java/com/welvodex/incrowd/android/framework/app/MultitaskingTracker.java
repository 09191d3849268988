/*
 * Counts started activities to tell when the app has been in the background longer than
 * MULTITASK_TIMEOUT_SECONDS. When an activity starts after that, it opens the login screen. The
 * time the count last fell to zero or below is the reference point.
 */
package com.welvodex.incrowd.android.framework.app;

import android.app.Activity;
import android.content.Intent;

import com.fendevo.android.core.app.IntentBuilder;

import java.util.Date;

public class MultitaskingTracker {
	public static final String TAG = "MultitaskingTracker";

	private static MultitaskingTracker sController;
	
	private int mActivityCount = 0;
	/**
	 * Initialized to construction time, so the first activity start can already count as expired.
	 */
	private Date mLeftAppDate = new Date();
	
	public static MultitaskingTracker getInstance() {
		if (null == sController) {
			sController = new MultitaskingTracker();
		}
		return sController;
	}

	public void activityStarted(Activity a) {
		if(true == multitaskThresholdExpired()) {
			final Intent intent = IntentBuilder.get().openLogin(-1,-1, null);
			LibraryApp.getCurrent().startActivity(intent);
		}
		mActivityCount++;
	}
	
	public void activityStopped(Activity a) {
		mActivityCount--;
		if(mActivityCount <= 0)
			mLeftAppDate = new Date();
	}
	
	public boolean multitaskThresholdExpired() {
		if (mActivityCount <= 0 && LibraryGlobals.TIMEOUT_NEVER != LibraryApp.getGlobals().MULTITASK_TIMEOUT_SECONDS) {
			Date untilDate = new Date();
			// For example, a 300-second timeout gives now minus 300000 ms; a leave time earlier
			// than that counts as expired.
			untilDate.setTime(untilDate.getTime() - (LibraryApp.getGlobals().MULTITASK_TIMEOUT_SECONDS * 1000L) );
			if(true == mLeftAppDate.before(untilDate)) {
				return true;
			}
		}
		return false;
	}
}
