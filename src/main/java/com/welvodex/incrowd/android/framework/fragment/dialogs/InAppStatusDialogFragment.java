/*
 * Shows a status message from a StatusEntity as an alert dialog. newDialog puts the entity into
 * the fragment arguments under one key, and onCreate reads it back from there, so it is also
 * present when the fragment is recreated. When the entity is missing, the fragment turns off its
 * dialog and dismisses itself. onCreateDialog builds the alert from the entity's message, blocking
 * flag and optional link. Taps on the neutral button go to onClick, which opens the link's href in
 * a viewing activity.
 */
package com.welvodex.incrowd.android.framework.fragment.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.fendevo.android.core.R;
import com.fendevo.android.core.domain.service.StatusEntity;

public class InAppStatusDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    private StatusEntity mStatusMessage = null;

    public static InAppStatusDialogFragment newDialog(StatusEntity status) {
        InAppStatusDialogFragment dialogFragment = new InAppStatusDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(
                "incrowd.intent.extra.in_app_status", status);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //noinspection ConstantConditions
        if (getArguments() != null && getArguments().containsKey("incrowd.intent.extra.in_app_status")) {
            mStatusMessage = (StatusEntity) getArguments().getSerializable("incrowd.intent.extra.in_app_status");
        }

        // With no status there is nothing to show. setShowsDialog(false) keeps onCreateDialog from
        // being called, and dismissAllowingStateLoss removes the fragment even if its state has
        // already been saved.
        if (mStatusMessage == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(mStatusMessage.getMessage());
        // Blocking statuses get no way to close the dialog: not cancelable and no positive button.
        // The fragment's flag, since DialogFragment hands it to the dialog after onCreateDialog.
        if (mStatusMessage.getBlocking()) {
            setCancelable(false);
        } else {
            builder.setPositiveButton(R.string.ok, null);
        }

        if (mStatusMessage.getHasLink()) {
            builder.setNeutralButton(mStatusMessage.getLink().getCaption(), null);
        }

        final AlertDialog alertDialog = builder.create();
        // A builder button dismisses the dialog after it is clicked. Replacing the neutral
        // button's click listener once the dialog is shown keeps the dialog open, which matters
        // for blocking statuses, and forwards the tap to onClick as BUTTON_NEUTRAL.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button button = (alertDialog).getButton(AlertDialog.BUTTON_NEUTRAL);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        InAppStatusDialogFragment.this.onClick(dialog, Dialog.BUTTON_NEUTRAL);
                    }
                });
            }
        });

        return alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a neutral tap on a status that has a link does anything here. The positive button
        // was given a null listener, so it only dismisses the dialog.
        if (Dialog.BUTTON_NEUTRAL == which && mStatusMessage.getHasLink()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mStatusMessage.getLink().getHref()));
            startActivity(intent);
        }
    }
}
