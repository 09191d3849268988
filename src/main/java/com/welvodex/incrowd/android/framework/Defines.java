package com.welvodex.incrowd.android.framework;

public interface Defines {

	/**
	 * The EXTRA_ keys below spell this prefix out rather than build on it, so changing it does not
	 * change them.
	 */
	String PREFIX = "incrowd.defines.";

	// Type defines
	public static final String TYPE_ITEM = "item";
	public static final String TYPE_CONTACT = "contact";
	/**
	 * Older value for the same type, kept so that existing data using it can still be matched.
	 */
	@Deprecated
	public static final String TYPE_CONTACTS_DEPRECATED = "contacts";
	public static final String TYPE_EVENT = "event";
	@Deprecated
	public static final String TYPE_EVENT_DEPRECATED = "calendar";
	public static final String TYPE_LOCATION = "location";
	@Deprecated
	public static final String TYPE_LOCATIONS_DEPRECATED = "locations";
	public static final String TYPE_MESSAGE = "message";
	public static final String TYPE_ISA_MENU = "menu";
	public static final String TYPE_SUBMENU = "submenu";
	public static final String TYPE_LINK = "link";
	public static final String TYPE_SETTINGS = "settings";
	/**
	 * Names starting with an underscore mark types and layouts used inside the app, beside the
	 * ones that arrive with data.
	 */
	public static final String TYPE_GLOBAL_SEARCH = "_search";
	public static final String TYPE_MEDIA_STREAM = "mediastream";
	public static final String TYPE_SOCIAL = "social";
	public static final String TYPE_UNREAD = "_unread";
	public static final String TYPE_SAVED = "_saved";

	
	
	// Layout defines
	public static final String LAYOUT_DEFAULT = "default";
	public static final String LAYOUT_LIST_SUBTITLE = "list_subt";
	public static final String LAYOUT_LIST_THUMBNAIL_SUBTITLE = "list_thumb_subt";
	public static final String LAYOUT_LIST_THUMBNAIL = "list_thumb";
	public static final String LAYOUT_LIST_BAR = "bar";
	@Deprecated
	public static final String LAYOUT_LIST_BG_IMG_DEPRECATED = "list_bg_img";
	@Deprecated
	public static final String LAYOUT_LIST_IMG_BG_DEPRECATED = "list_img_bg";
	@Deprecated
	public static final String LAYOUT_CUSTOM_CARD = "custom.card";
	public static final String LAYOUT_WEBVIEW = "webview";
	public static final String LAYOUT_HOME = "home";
	public static final String LAYOUT_GRID = "grid";
	public static final String LAYOUT_SINGLE_ITEM = "singleitem";
	
	public static final String LAYOUT_LICENSE = "_license";
	public static final String LAYOUT_DETAIL = "_detail";
	public static final String LAYOUT_SEARCH_DETAIL = "_search_detail";
	public static final String LAYOUT_EDIT_PROFILE = "_edit_profile";
	public static final String LAYOUT_MEDIA_FILTER = "_mediastream_filtered";
	public static final String LAYOUT_MEDIA_COMPOSE= "_mediastream_compose";
	public static final String LAYOUT_MEDIA_SHOW_LIKERS = "_mediastream_likers";
	public static final String LAYOUT_HTML_PRESENTER = "_html_presenter";
	
	// Extras
	public static final String EXTRA_MENU_ID = "incrowd.defines.EXTRA_MENU_ID";
	public static final String EXTRA_MENU_IDS = "incrowd.defines.EXTRA_MENU_IDS";
	public static final String EXTRA_SOCIAL_ID = "incrowd.defines.EXTRA_SOCIAL_ID";
	public static final String EXTRA_ITEM_ID = "incrowd.defines.EXTRA_ITEM_ID";
	/**
	 * The value does not follow the EXTRA_ naming used by the menu and item keys; since these are
	 * stored keys, renaming a value breaks intents and saved state that use it.
	 */
	public static final String EXTRA_TYPE = "incrowd.defines.TYPE";
	public static final String EXTRA_LAYOUT = "incrowd.defines.LAYOUT";
	public static final String EXTRA_MENU = "incrowd.defines.EXTRA_MENU";
	public static final String EXTRA_STREAM_FILTER = "incrowd.defines.FILTER";
	public static final String EXTRA_SEARCH_MODELS = "incrowd.defines.EXTRA_SEARCH_MODELS";
	public static final String EXTRA_HTML_FILE_NAME = "incrowd.defines.html_file_name";
	public static final String EXTRA_HTML_PRESENTER_FRAGMENT_TITLE = "incrowd.defines.html_presenter_title";
	/**
	 * Has no package prefix, so it can clash with another component's extra of the same name.
	 */
	public static final String EXTRA_ATTACHMENT = "EXTRA_ATTACHMENT";
	public static final String EXTRA_WHITELABEL_ID = "incrowd.intent.extra.WHITELABEL_ID";
	public static final String EXTRA_USER_ID = "incrowd.intent.extra.USER_ID"; ///< Pass this to a MainActivity instance to select the proper user on startup.
	public static final String EXTRA_STATUS = "incrowd.intent.extra.in_app_status"; ///< Pass this to a MainActivity instance to display a status message after startup.
	public static final String EXTRA_ROUTE = "incrowd.intent.extra.ROUTE"; ///< Pass this to a MainActivity instance to pass it a push route directly
	public static final String EXTRA_LOGOUT = "incrowd.intent.extra.LOGOUT"; ///< Pass this to a MainActivity instance to trigger a forced logout.
	public static final String EXTRA_CALLBACK = "api.servicejob.EXTRA_CALLBACK";
	public static final String SESSION_UNAUTHORIZED_CALLBACK = "api.servicejobs.SESSION_UNAUTHORIZED_CALLBACK";
	
	// Headers
	public static final String HEADER_X_ICP_CLIENT = "X-ICP-Client";
	/**
	 * The header name is matched exactly, including its spelling, so it must not be corrected here
	 * alone.
	 */
	public static final String HEADER_X_DEPRECATED = "x-incrowd-deprecatedt";
	
	// Whitelabel graphics
	public static final String GRAPHIC_WL_MENU_HOME = "image/menu/home_icon";
	public static final String GRAPHIC_WL_MENU_SETTINGS = "image/menu/settings_icon";
	public static final String GRAPHIC_WL_MENU_UNREAD = "image/menu/unread_icon";
	public static final String GRAPHIC_WL_SIDEBAR_HEADER = "image/sidebar/header";
	public static final String GRAPHIC_WL_EVENT_DAY_ICON = "image/calendar/event_cell/day_icon";
	public static final String GRAPHIC_WL_LOGIN_BACKGROUND = "image/login/background_portrait";

	// Defaults
	/** Default number of items to fetch when doing a list layout */
	public static final Integer DEFAULT_ITEM_COUNT = 20;
	/** Default number of links to fetch when in an submenu */
	public static final Integer DEFAULT_LINK_COUNT = 50;
	
	/**
	 * Both keys share the request/fav prefix; the second one carries the new value next to the
	 * change flag.
	 */
	public static final String REQUEST_FAVOURITE_CHANGED = "request/fav/changed";
	public static final String REQUEST_FAVOURITE_CHANGED_VALUE = "request/fav/changed_value";
	
	// Containers
	/**
	 * Contains settings related to a certain user. These are confusingly prefixed PREFS_, but this covers all storage which has user data.
	 */
	public static final String PREFS_USER_STORAGE_PREFIX = "user.";

	
	// Shared prefs
	public static final String PREFS_WHITELABEL_REG_URL = "login.whitelabel_registration"; ///< Specifies a proxy to handle registration URLs.
	public static final String PREFS_LAST_WHITELABEL_ID = "login.whitelabel_id"; ///< Last used whitelabel.
	public static final String PREFS_WHITELABEL_VERSION = "login.whitelabel.version"; ///< Last known version
	public static final String PREFS_WHITELABEL_SELECTED = "login.whitelabel.selected"; ///< Selected whitelabel id.
	public static final String PREFS_AUTH_PWD_REMEMBER = "login.auth.pwd.remember"; ///< Set to true here to save the password.
	public static final String PREFS_LAST_LOGGED_IN_USER = "login.last_user"; ///< Login data of the last logged in user.
	/**
	 * Starts with the user prefix, so it falls under per-user storage.
	 */
	public static final String PREFS_NUKE_DB_USERNAME = "user.nuke.username"; ///< Used to delete the database for a certain user.
	
	// Migration
	public static final String PREFS_LAST_MIGRATE = "migration.version"; ///< The version of the application prior to updating.
	/**
	 * Kept apart from PREFS_LAST_MIGRATE so that migration is tracked both for the app and for
	 * each user.
	 */
	public static final String PREFS_USER_LAST_MIGRATE = "migration.user.version"; ///< The version of the application prior to updating, last updated for a user
	
	/**
	 * A prefix; the full resource name is made by appending to it.
	 */
	public static final String PREFIX_ICON_SEARCH_AND_UNREAD = "tinted_placeholder_list_";

	// Menu constants
	public static final int UNKOWN_ID = -1;
	
	public static final String MENU_GRAPHIC_THUMBNAIL = "thumbnail";
	/**
	 * Same value as LAYOUT_GRID, so code that matches on the string alone cannot tell them apart.
	 */
	public static final String MENU_GRAPHIC_GRID = "grid";
	public static final String MENU_GRAPHIC_SUBMENU_HEADER = "submenu_header";
}
