package com.fendevo.android.core.app.migrate;

import android.content.Context;

import com.welvodex.android.cdac.utils.DLog;

/**
 * Deletes every database of the app, so their contents are loaded again from the server.
 */
public class ClearDatabasesMigration implements Migration {
    @Override
    public void migrate(MigrationController controller) {
        Context context = controller.getContext();
        for (String database : context.databaseList()) {
            DLog.d(TAG, this.getClass().getSimpleName() + ".migrate() Deleting database " + database);
            context.deleteDatabase(database);
        }
    }
}
