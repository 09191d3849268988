/*
 * Copies a migrating user's push-enabled flag, which defaults to true, from an old per-user
 * SecurePreferences key onto the user and then deletes the key; it skips controllers that are not
 * user controllers and users whose apiUserId is -1.
 */
package com.fendevo.android.core.app.migrate

import com.welvodex.android.cdac.secure.SecurePreferences

class NotificationSettingsMigration : Migration {
    override fun migrate(controller: MigrationController) {
        val user = (controller as? UserMigrationController)?.migratingUser
        if (user != null && user.apiUserId != -1) {
            val securePrefs = SecurePreferences(controller.context)
            val oldKey = "incrowd.framework.PreferenceDefines__store_push_enabled_user_${user.apiUserId}"
            if (securePrefs.contains(oldKey)) {
                user.notificationsEnabled = securePrefs.getBoolean(oldKey, true)
                securePrefs.edit().remove(oldKey).apply()
            }
        }
    }
}
