/*
 * Defines the int error codes that IncrowdException carries in its code field. Negative values
 * stand for Content API errors or maintenance pseudo-codes, and positive values for app-level
 * failures grouped in blocks of ten. Every value is distinct, so a code maps to exactly one
 * constant.
 */
package com.fendevo.android.core.app;

public interface ErrorCodes
{
    // Generic "Don't know how to translate"  errors.
    public static final int API_UNKNOWN_CLIENT_ERROR = -4000;

    // Translated errors returned by Content API
    public static final int API_DEVICE_NOT_ACTIVATED = -4001;
    /**
     * API codes skip numbers such as -4002 and -4004, so they do not form a contiguous range.
     */
    public static final int API_INVALID_CREDENTIALS = -4003;
    public static final int API_INVALID_SESSION_PROVIDED = -4005;
    public static final int API_INSUFFICIENT_PERMISSIONS = -4006;
    public static final int API_INVALID_PARAMETERS_PROVIDED = -4007;
    public static final int API_OBJECT_NOT_FOUND = -4008;
    public static final int API_SESSION_EXPIRED = -4018;
    public static final int API_USER_NOT_ACTIVATED = -4019;
    public static final int API_USER_LOCKED_OUT = -4031;
    public static final int API_SERVER_ERROR = -5000;

    // Special App-level Errors
    public static final int API_STATUS_HEADER_ERROR = -40001;

    /**
     * Maintenance codes are pseudo-codes internal to the app to process the maintenance shutdown.
     */
    public static final int API_SYSTEM_MAINTENANCE_SCHEDULED = -1;
    /**
     * Both maintenance codes are negative but lie outside the -4000 and -5000 ranges, so they
     * cannot clash with a translated API error.
     */
    public static final int API_SYSTEM_MAINTENANCE_UNSCHEDULED = -2;

    // GENERAL LIBRARY ERROR CODES
    public static final int APP_UNKNOWN_ERROR = 0;
    /**
     * Zero is also IncrowdException's default code, and fromIntent falls back to it when the
     * Intent holds no IncrowdException.
     */
    public static final int APP_CONFIGURATION_ERROR = 1;

    public static final int APP_MIGRATION_ALREADY_EXISTS = 2;
    public static final int APP_IMAGE_LOADER_UNKNOWN_ERROR = 3;
    /**
     * DownloadCache throws this when an attachment's hash path exists but is not a directory.
     */
    public static final int APP_DOWNLOAD_CACHE_CORRUPT = 4;


    // Major all-purpose hammer errors
    public static final int APP_UNDEFINED_CONNECTION_ISSUE = 10;
    public static final int APP_UNDEFINED_API_JOB_ERROR = 11;
    public static final int APP_JSON_PARSE_ERROR = 12;
    public static final int APP_UNDEFINED_SQL_ERROR = 13;
    public static final int APP_JSON_WRITE_ERROR = 14;
    /**
     * Both disk caches throw this when a name resolves outside the cache directory or getting the
     * canonical path fails.
     */
    public static final int APP_DOWNLOAD_ERROR = 15;

    /**
     * These take 30-32 although they are declared before the 20s block; the values, not the
     * declaration order, define the groups.
     */
    public static final int APP_ITEM_NOT_AVAILABLE = 30;
    public static final int APP_ITEM_HTML_NOT_CREATED = 31;
    public static final int APP_EXTRA_NOT_AVAILABLE = 32;


    // Errors related to authentication and user management.
    public static final int APP_AUTH_CHECK_TIME = 20;
    public static final int APP_AUTH_PWD_CHANGED = 21;
    public static final int APP_USER_ENCRYPTION_EXCEPTION = 22;
    public static final int APP_USER_INVALID_PARAMS = 23;
    public static final int APP_USER_WRONG_AUTH_MODULE = 24;
    public static final int APP_USER_TOO_MUCH_ATTEMPTS = 25;
    public static final int APP_USER_DECRYPT_FAILED = 26;
    public static final int APP_USER_BIO_INIT_EXCEPTION = 27;

    /**
     * Matches HTTP status 429 rather than an app block, unlike APP_USER_TOO_MUCH_ATTEMPTS, which
     * is 25.
     */
    public static final int HTTP_USER_TOO_MUCH_ATTEMPTS = 429;


    public static final int APP_SESSION_MISSING = 40;
    public static final int APP_SESSION_INVALID = 41;

    public static final int APP_MEDIA_STREAM_POST_FAILED = 50;
    public static final int APP_USER_UPLOAD_PROFILE_PICTURE_FAILED = 51;

    public static final int APP_STYLE_NOT_FOUND = 60;
}
