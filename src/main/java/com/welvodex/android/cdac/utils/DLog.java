package com.welvodex.android.cdac.utils;

import android.util.Log;

/**
 * Debug logging on top of android.util.Log. Silent until {@link #enable()} is called, which the
 * app does only in debug builds.
 */
public class DLog {

	/**
	 * volatile, so enable() on one thread is seen by logging on every other thread.
	 */
	private static volatile boolean sEnabled = false;

	/**
	 * There is no way back: once enabled, logging stays on for the process.
	 */
	public static void enable() {
		sEnabled = true;
	}

	public static void v(String tag, String msg) {
		// String.valueOf logs a null message as "null" instead of passing null to Log.
		if (sEnabled) Log.v(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg, Throwable t) {
		if (sEnabled) Log.v(tag, String.valueOf(msg), t);
	}

	public static void d(String tag, String msg) {
		if (sEnabled) Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg, Throwable t) {
		if (sEnabled) Log.d(tag, String.valueOf(msg), t);
	}

	public static void i(String tag, String msg) {
		if (sEnabled) Log.i(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg, Throwable t) {
		if (sEnabled) Log.i(tag, String.valueOf(msg), t);
	}

	public static void w(String tag, String msg) {
		if (sEnabled) Log.w(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg, Throwable t) {
		if (sEnabled) Log.w(tag, String.valueOf(msg), t);
	}

	public static void e(String tag, String msg) {
		if (sEnabled) Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable t) {
		if (sEnabled) Log.e(tag, String.valueOf(msg), t);
	}
}
