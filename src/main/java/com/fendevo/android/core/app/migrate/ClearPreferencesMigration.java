package com.fendevo.android.core.app.migrate;

import com.welvodex.android.cdac.secure.SecurePreferences;
import com.welvodex.android.cdac.utils.DLog;

/**
 * Removes every stored preference. The migration version is saved after all steps ran, so it
 * survives this step.
 */
public class ClearPreferencesMigration implements Migration {
    @Override
    public void migrate(MigrationController controller) {
        DLog.d(TAG, this.getClass().getSimpleName() + ".migrate() Clearing preferences");
        new SecurePreferences(controller.getContext()).edit().clear().apply();
    }
}
