/*
 * Contract for one versioned upgrade step, run by a migration controller.
 */
package com.fendevo.android.core.app.migrate;

public interface Migration {
    String TAG = "Migration";

    void migrate(MigrationController controller);
}
