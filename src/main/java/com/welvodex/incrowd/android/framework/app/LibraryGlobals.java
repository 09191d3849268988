/*
 * Holds the app's configuration as public fields and derives the build stage and HTTP header
 * values from them. LibraryApp creates one instance at startup and calls ensureValues, which
 * throws IncrowdException at the first required value that is null, empty or still at its invalid
 * marker. The stage comes from APP_FLAVOR. The X-ICP-Client header is built once and cached in a
 * static field for the life of the process.
 */
package com.welvodex.incrowd.android.framework.app;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.fendevo.android.core.app.ErrorCodes;
import com.fendevo.android.core.app.IncrowdException;

import java.util.Locale;

public class LibraryGlobals {
	public static int LIBRARY_VERSION_CODE = 2800;
	public static String LIBRARY_VERSION_NAME = "2800";
	
	public String API_URL = null;
	public String API_KEY = null;
	public String API_SECRET = null;
	public String API_TOKEN = null;
	public String SINGLE_APP_ID = null;

	/**
	 * Starts empty, so ensureValues fails unless a non-empty array is assigned.
	 */
	public String[] API_CERTIFICATE_HASHES = new String[]{};

	public String API_STATUS_URL = "https://in-app.fendevo.com/";
	public String API_PATH_FORGOT_PASS = null;
	public String WHITELABEL_STRING_ID = null;
	public String APP_ID = null;
	public String APP_TYPE = null;
	public boolean APP_DEBUG = false;
	public String APP_FLAVOR = null;
	public int APP_VERSION_CODE = -1;
	public String APP_VERSION_NAME = null;
	public String APP_VERSION_NAME_LONG = null;
	public boolean AUTH_MODULES_ENABLED = false;
	public boolean AUTH_MODULE_PWD_SAVE_PASSWORD = false;
	public boolean AUTH_MODULE_PIN_ENABLED = false;
	public boolean AUTH_MODULE_FINGERPRINT_ENABLED = false;
	public boolean SCREENSHOT_ENABLED = false;
	public int MENU_REFRESH_TIMEOUT_SECONDS = 60 * 5; //auto refresh of menu overview timeout / 5 mins

	/**
	 * Seconds of "left the app" in which the pin should still be valid
	 */
	public int MULTITASK_TIMEOUT_SECONDS = TIMEOUT_NEVER;

	/**
	 * Seconds of disk data availability before refetching data from server
	 */
	public int DISK_CACHE_MAX_AGE_SECONDS = TIMEOUT_ONE_DAY;

	/**
	 * Depends on APP_ID being set; with a null APP_ID it returns "null.fileprovider".
	 */
	public String getFileProvider() {
			return APP_ID+".fileprovider";
	}
	
	public enum Stage {
		PROD("production"), ACPT("accept"), NTRL("neutral");
		String value;
		Stage(String value) {
			this.value = value;
		}
		public String toString() {
			return value;
		}
		/**
		 * Any value that matches no stage, null included, falls back to PROD. For example,
		 * "accept" gives ACPT and "staging" gives PROD.
		 */
		public static Stage fromString(String value) {
			for(Stage s: Stage.values()) {
				if(s.value.equals(value))
					return s;
			}
			return PROD;
		}
	}
	
	public Stage getStage() {
		return Stage.fromString(APP_FLAVOR);
	}
	
	/**
	 * True only when the stage matches and either debug is allowed or APP_DEBUG is false. For
	 * example, checkBuild(PROD, false) is false on a debug production build.
	 */
	public boolean checkBuild(Stage stage, boolean allowDebug) {
		return (getStage() == stage && (allowDebug || false == APP_DEBUG));
	}
	
	private static String sXICPClientHeader;
	
	/**
	 * <p>Builds a header describing the client for X-ICP-Client</p>
	 * <pre>{stage}/{whitelabel}:{version}/{platform version};build={version code}</pre>
	 */
	public String buildHeaderXICPClient() {
		// After the first call the cached header is returned, so later changes to the white-label
		// id or the version fields are not reflected in it.
		if(null != sXICPClientHeader) {
			return sXICPClientHeader;
		}

		String stageString;
		switch(getStage()) {
			case NTRL:
				stageString = "ntrl";
				break;
			case ACPT:
				stageString = "acpt";
				break;
			default:
				stageString = "prod";
				break;
		}

		String platform = "android:" + Build.VERSION.RELEASE;
		
		// For example, stage ACPT, white-label "abc", version name "1.2", Android release 13 and
		// version code 12 give "acpt/abc:1.2/android:13;build=12".
		sXICPClientHeader = String.format(Locale.US, "%s/%s:%s/%s;build=%d", stageString, LibraryApp.getCurrent().getLastWhitelabelString(), APP_VERSION_NAME, platform, APP_VERSION_CODE);
		
		return sXICPClientHeader;
	}
	
	/**
	 * Base64-encodes "key:secret" without line wrapping, reading both values from the app's
	 * globals instance rather than from this object. getBytes uses the platform default charset.
	 */
	public String buildBasicAuthHeaderValue() {
		return "Basic "+Base64.encodeToString(String.format("%s:%s", LibraryApp.getGlobals().API_KEY, LibraryApp.getGlobals().API_SECRET).getBytes(), Base64.NO_WRAP);
	}

	/**
	 * Same scheme, with the given user name and API_TOKEN as the two parts.
	 */
	public String buildBasicAuthHeaderValue(String user) {
		return "Basic "+Base64.encodeToString(String.format("%s:%s", user, LibraryApp.getGlobals().API_TOKEN).getBytes(), Base64.NO_WRAP);
	}
	
	/**
	 * The checks run in this order and stop at the first failure, whose message names the field,
	 * for example "APP_ID not set!". Int fields count as unset only when they equal -1.
	 */
	protected void ensureValues() {
		ensure("API_URL", API_URL);
		ensure("API_KEY", API_KEY);
		ensure("API_SECRET", API_SECRET);
		if(null == API_CERTIFICATE_HASHES || API_CERTIFICATE_HASHES.length == 0)
			throw new IncrowdException(ErrorCodes.APP_UNKNOWN_ERROR, "API_CERTIFICATE_HASHES not set!");
		ensure("API_STATUS_URL", API_STATUS_URL);
		ensure("API_PATH_FORGOT_PASS", API_PATH_FORGOT_PASS);
		ensure("WHITELABEL_STRING_ID", WHITELABEL_STRING_ID);
		ensure("APP_ID", APP_ID);
		ensure("APP_TYPE", APP_TYPE);
		ensure("APP_FLAVOR", APP_FLAVOR);
		ensure("APP_VERSION_CODE", APP_VERSION_CODE, -1);
		ensure("APP_VERSION_NAME", APP_VERSION_NAME);
		ensure("APP_VERSION_NAME_LONG", APP_VERSION_NAME_LONG);
		
		ensure("LIBRARY_VERSION_CODE", LIBRARY_VERSION_CODE, -1);
		ensure("LIBRARY_VERSION_NAME", LIBRARY_VERSION_NAME);
	}
	
	protected void ensure(String name, String value) {
		if(TextUtils.isEmpty(value))
			throw new IncrowdException(ErrorCodes.APP_UNKNOWN_ERROR, name+" not set!");
	}
	
	protected void ensure(String name, int value, int invalidValue) {
		if(invalidValue == value)
			throw new IncrowdException(ErrorCodes.APP_UNKNOWN_ERROR, name+" not set!");
	}
	
	/**
	 * 86,400 seconds.
	 */
	public static final int TIMEOUT_ONE_DAY = 60 * 60 * 24;
	/**
	 * Sentinel for MULTITASK_TIMEOUT_SECONDS; multitaskThresholdExpired never reports expiry while
	 * the timeout equals it.
	 */
	public static final int TIMEOUT_NEVER = -9001;
}
