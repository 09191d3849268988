/*
 * For a user migration controller, resets the migrating user's auth module and then sets
 * offerAuthModules to true; any other controller is ignored.
 */
package com.fendevo.android.core.app.migrate

class ResetAuthModuleUserMigration : Migration {
    override fun migrate(controller: MigrationController) {
        (controller as? UserMigrationController)?.migratingUser?.resetAuthModule()
        (controller as? UserMigrationController)?.migratingUser?.offerAuthModules = true
    }
}
