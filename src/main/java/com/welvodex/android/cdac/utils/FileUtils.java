package com.welvodex.android.cdac.utils;

import java.io.File;

public class FileUtils {

	/**
	 * Deletes the file, or the folder with all it holds. A null or missing file is left alone.
	 */
	public static boolean delete(File file) {
		if (file == null || !file.exists()) return false;
		// Null for a plain file or an unreadable folder.
		File[] children = file.listFiles();
		if (children != null) {
			// Children go first because a folder cannot be deleted while not empty. A child's
			// failure shows only as false for the folder.
			for (File child : children) delete(child);
		}
		return file.delete();
	}
}
