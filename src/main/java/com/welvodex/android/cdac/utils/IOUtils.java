package com.welvodex.android.cdac.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

	public static void closeSilently(Closeable closeable) {
		if (closeable == null) return;
		try {
			closeable.close();
		} catch (IOException e) {
			// Close errors are dropped, and logged only when DLog is enabled.
			DLog.d("CDAC-Utils", "IOUtils.closeSilently(): " + e);
		}
	}
}
