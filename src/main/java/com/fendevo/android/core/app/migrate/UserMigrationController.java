/*
 * Keeps a separate migration mark per user by appending the user name to the preferences key, and
 * exposes that user to the steps it runs.
 */
package com.fendevo.android.core.app.migrate;

import android.content.Context;

import com.fendevo.android.core.auth.User;

public class UserMigrationController extends MigrationController {
    private User mMigratingUser;

    public UserMigrationController(Context context, User migratingUser) {
        super(context);
        mMigratingUser = migratingUser;
    }

    public User getMigratingUser() {
        return mMigratingUser;
    }

    @Override
    public String getPreferencesKey() {
        return "migration.user.version" + mMigratingUser.getUserName();
    }
}
