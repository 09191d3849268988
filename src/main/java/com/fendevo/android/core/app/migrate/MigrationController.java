/*
 * Runs registered upgrade steps once each, in ascending version order, and records the highest
 * version run in secure preferences. performMigrations reads the stored mark, runs every step
 * above it and stores the new mark. Subclasses choose the storage key by overriding
 * getPreferencesKey.
 */
package com.fendevo.android.core.app.migrate;

import android.content.Context;

import com.welvodex.android.cdac.secure.SecurePreferences;
import com.welvodex.android.cdac.utils.DLog;
import com.fendevo.android.core.app.ErrorCodes;
import com.fendevo.android.core.app.IncrowdException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MigrationController {
    private Context mAppContext;

    private Map<Integer, Migration> mMigrations = new HashMap<>();

    public MigrationController(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mAppContext;
    }

    /**
     * A repeated version throws rather than replacing the step already registered.
     */
    public void add(Integer version, Migration migration) {
        if (mMigrations.containsKey(version)) {
            throw new IncrowdException(ErrorCodes.APP_MIGRATION_ALREADY_EXISTS, "Migrations cannot be overridden");
        }

        mMigrations.put(version, migration);
    }

    /**
     * Defaults to -1 when nothing is stored, so every step with a non-negative version runs.
     */
    public int getLastMigrationVersion() {
        return new SecurePreferences(mAppContext).getInt(getPreferencesKey(), -1);
    }

    public void saveLastMigrationVersion(int newLastVersion) {
        new SecurePreferences(mAppContext)
                .edit()
                .putInt(getPreferencesKey(), newLastVersion)
                .apply();
    }

    public void performMigrations() {
        int lastVersion = getLastMigrationVersion();
        int newVersion = lastVersion;

        // HashMap keys have no order, hence the sort. Example: stored 2 with steps {1,3,5} skips
        // 1, runs 3 then 5, and saves 5.
        ArrayList<Integer> keys = new ArrayList<>(mMigrations.keySet());
        Collections.sort(keys);
        for (Integer i : keys) {
            if (i <= newVersion) {
                continue;
            }
            DLog.d(Migration.TAG, this.getClass().getSimpleName() + ".performMigrations() performing migration " + i);
            mMigrations.get(i).migrate(this);
            newVersion = i;
        }


        // Saved only after the loop, so if a step throws, nothing from this run is recorded.
        if (lastVersion != newVersion) {
            saveLastMigrationVersion(newVersion);
        }
    }

    public String getPreferencesKey() {
        return "migration.version";
    }
}
