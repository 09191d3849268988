package com.welvodex.android.cdac.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StringUtils {

	/**
	 * Reads the whole stream as UTF-8 text. The stream is left open.
	 */
	public static String stringFromInputStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int read;
		while ((read = inputStream.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		// Decodes after reading all bytes, so a UTF-8 character split across two reads stays
		// whole.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
