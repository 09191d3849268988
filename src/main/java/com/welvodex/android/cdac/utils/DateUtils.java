/*
 * Converts between Date and String in one supported format, a UTC pattern of date, 'T', time and
 * numeric zone offset. Both methods build a new formatter on each call and return null for any
 * other format code.
 */
package com.welvodex.android.cdac.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {


	public static final int FORMAT_ISO8601 = 0x8601;
	
	public static String stringFromDate(Date date, int format){
		
		SimpleDateFormat formatter = null;
		TimeZone zone = TimeZone.getTimeZone("UTC");
		switch (format) {
		case FORMAT_ISO8601:
			// Z writes the offset as digits, so with the UTC zone set below the text ends in
			// +0000.
			formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
			break;
		default:
			break;
		}
		if (formatter == null) return null;
		formatter.setTimeZone(zone);
		
		return formatter.format(date);
	}
	
	public static Date dateFromString(String dateString, int format){
		
		SimpleDateFormat formatter = null;
		TimeZone zone = TimeZone.getTimeZone("UTC");
		switch (format) {
		case FORMAT_ISO8601:
			formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
			break;
		default:
			break;
		}
		if (formatter == null) return null;
		formatter.setTimeZone(zone);
		Date result = null;
		try {
			result = formatter.parse(dateString);
		} catch (ParseException e) {
			DLog.e("CDAC-Utils", "DateUtils.dateFromString()", e);
		}
		return result;
	}
}
