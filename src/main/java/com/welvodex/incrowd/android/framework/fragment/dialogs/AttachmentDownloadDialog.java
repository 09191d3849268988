package com.welvodex.incrowd.android.framework.fragment.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.fendevo.android.core.R;
import com.fendevo.android.core.app.attachment.AttachmentNotificationUpdater;
import com.fendevo.android.core.model.Attachment;

/**
 * Shows the download of an attachment. The download cannot be stopped: closing the dialog lets it
 * go on in the background, with its progress shown as a notification.
 */
public class AttachmentDownloadDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    private static final String EXTRA_ATTACHMENT = "EXTRA_ATTACHMENT";

    public static AttachmentDownloadDialog newDialog(Attachment attachment) {
        AttachmentDownloadDialog dialogFragment = new AttachmentDownloadDialog();
        Bundle args = new Bundle();
        // The attachment must be Serializable. Arguments survive the fragment being recreated.
        args.putSerializable(EXTRA_ATTACHMENT, attachment);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    private Attachment getAttachment() {
        // Throws when the dialog was made without newDialog, as there are no arguments.
        return (Attachment) requireArguments().getSerializable(EXTRA_ATTACHMENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressBar progress = new ProgressBar(requireContext());
        // Indeterminate: the dialog shows no amount of progress.
        progress.setIndeterminate(true);

        return new AlertDialog.Builder(requireContext())
                .setTitle(getAttachment().getFilename())
                .setMessage(R.string.attachment_notify_downloading)
                .setView(progress)
                .setPositiveButton(R.string.ok, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // OK is the only button, so every click hands the download to the notification.
        continueInBackground();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back press or a touch outside lands here. A dismiss() from code does not call onCancel.
        super.onCancel(dialog);
        continueInBackground();
    }

    /**
     * Only a dismissal by the user hands the download to the notification; AttachmentController
     * dismisses the dialog itself when the download ends while it is shown.
     */
    private void continueInBackground() {
        // The application context keeps the updater from holding the activity after the dialog
        // closes.
        new AttachmentNotificationUpdater(getAttachment()).initialize(requireContext().getApplicationContext());
    }
}
