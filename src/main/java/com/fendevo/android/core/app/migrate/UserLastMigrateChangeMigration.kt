/*
 * Renames every stored SecurePreferences key that starts with "user.migration." and keeps its int
 * value, using a single editor that is applied at the end.
 */
package com.fendevo.android.core.app.migrate

import com.welvodex.android.cdac.secure.SecurePreferences
import com.welvodex.android.cdac.utils.DLog

class UserLastMigrateChangeMigration : Migration {
    override fun migrate(controller: MigrationController) {
        DLog.d("Migration", "${javaClass.simpleName}" + ".migrate() Fixing migration key's in preferences")

        val prefs = SecurePreferences(controller.context)
        val editor = prefs.edit()
        prefs.all.keys.filterNotNull()
                .filter { it.startsWith("user.migration.") }.toMutableList()
                .forEach {
                    val prevValue = prefs.getInt(it, -1)
                    // The prefix is swapped with no separator added, e.g. "user.migration.3"
                    // becomes "migration.user.version3".
                    editor.putInt(it.replace("user.migration.", "migration.user.version"), prevValue)
                    editor.remove(it)
                }
        // Writes and removals are only staged until here, so reads inside the loop still see the
        // old keys.
        editor.apply()
    }
}
