package com.welvodex.android.cdac.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A stable id of this installation: made once, then kept in the app's preferences.
 */
public class UDID {

	private static final String PREFS = "cdac.udid";
	private static final String KEY = "udid";

	/**
	 * synchronized, so two first calls cannot make and return two different ids.
	 */
	public static synchronized String getUDID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String udid = prefs.getString(KEY, null);
		if (udid == null) {
			udid = UUID.randomUUID().toString();
			// apply is enough: the in-memory preferences hold the id at once, and the disk write
			// follows.
			prefs.edit().putString(KEY, udid).apply();
		}
		return udid;
	}
}
