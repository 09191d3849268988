package com.fendevo.android.core.example

import com.fendevo.android.core.R
import com.google.firebase.FirebaseApp
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.LibraryGlobals

/**
 * The example app: the shortest host of the library. Its settings are resources
 * (res/values/example_settings.xml); the system properties api.url and api.status.url point it at
 * another server, such as the stand-in in stubs/.
 */
class ExampleApp : LibraryApp() {

    override fun onCreate() {
        // What the manifest's FirebaseInitProvider does on a device, before the library starts.
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

    override fun getGlobalsInternal() = LibraryGlobals().apply {
        API_URL = System.getProperty("api.url") ?: getString(R.string.api_url)
        API_STATUS_URL = System.getProperty("api.status.url") ?: getString(R.string.api_status_url)
        API_KEY = getString(R.string.api_key)
        API_SECRET = getString(R.string.api_secret)
        API_TOKEN = getString(R.string.api_token)
        API_CERTIFICATE_HASHES = resources.getStringArray(R.array.api_certificate_hashes)
        API_PATH_FORGOT_PASS = getString(R.string.api_path_forgot_pass)
        WHITELABEL_STRING_ID = getString(R.string.whitelabel_string_id)
        SINGLE_APP_ID = getString(R.string.single_app_id)
        APP_ID = getString(R.string.app_id)
        APP_TYPE = getString(R.string.app_type)
        APP_FLAVOR = getString(R.string.app_flavor)
        APP_DEBUG = resources.getBoolean(R.bool.app_debug)
        APP_VERSION_CODE = resources.getInteger(R.integer.app_version_code)
        APP_VERSION_NAME = getString(R.string.app_version_name)
        APP_VERSION_NAME_LONG = getString(R.string.app_version_name_long)
        AUTH_MODULES_ENABLED = resources.getBoolean(R.bool.auth_modules_enabled)
        AUTH_MODULE_PWD_SAVE_PASSWORD = resources.getBoolean(R.bool.auth_module_pwd_save_password)
        AUTH_MODULE_PIN_ENABLED = resources.getBoolean(R.bool.auth_module_pin_enabled)
        AUTH_MODULE_FINGERPRINT_ENABLED = resources.getBoolean(R.bool.auth_module_fingerprint_enabled)
        MULTITASK_TIMEOUT_SECONDS = resources.getInteger(R.integer.multitask_timeout_seconds)
    }
}
