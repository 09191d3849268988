/*
 * A migration step that ignores its controller and asks the shared attachment controller instance
 * to clean stored attachments, logging first.
 */
package com.fendevo.android.core.app.migrate;

import com.welvodex.android.cdac.utils.DLog;
import com.fendevo.android.core.app.attachment.AttachmentController;

public class CleanAttachmentsMigration implements Migration {
    @Override
    public void migrate(MigrationController controller) {
        DLog.d(TAG, this.getClass().getSimpleName() + ".migrate() Cleaning attachments ");
        AttachmentController.Companion.getInstance().clean();
    }
}
